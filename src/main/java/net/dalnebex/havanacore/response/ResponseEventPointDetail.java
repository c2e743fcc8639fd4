/*
 * Carries four point amounts (recommendee, recommender, signup and event) as Strings with getters,
 * setters and a log string. It does not extend ResponseCodeInfo, so it has no result code of its
 * own.
 */
package net.dalnebex.havanacore.response;

public class ResponseEventPointDetail {

    /**
     * All four fields start null and are never parsed here, so treating them as numbers needs a
     * conversion that copes with null.
     */
    private String recommendee_point;
    private String recommender_point;
    private String signup_point;
    private String event_point;
    public String getEvent_point() {
        return event_point;
    }
    public String getRecommendee_point() {
        return recommendee_point;
    }
    public String getRecommender_point() {
        return recommender_point;
    }
    public String getSignup_point() {
        return signup_point;
    }

    public void setEvent_point(String event_point) {
        this.event_point = event_point;
    }
    public void setRecommendee_point(String recommendee_point) {
        this.recommendee_point = recommendee_point;
    }

    public void setRecommender_point(String recommender_point) {
        this.recommender_point = recommender_point;
    }

    public void setSignup_point(String signup_point) {
        this.signup_point = signup_point;
    }

    @Override
    public String toString() {
        return "ResponseEventPointDetail [recommendee_point="
                + recommendee_point + ", recommender_point="
                + recommender_point + ", signup_point=" + signup_point
                + ", event_point=" + event_point + "]";
    }
}
