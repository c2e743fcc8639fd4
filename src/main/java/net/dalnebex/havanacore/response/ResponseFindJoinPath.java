/*
 * Adds an id and a join_path String to the inherited result code; both stay null until set.
 */
package net.dalnebex.havanacore.response;

public class ResponseFindJoinPath extends ResponseCodeInfo {


    private String id;
    private String join_path;

    public String getId() {
        return id;
    }

    public String getJoin_path() {
        return join_path;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJoin_path(String join_path) {
        this.join_path = join_path;
    }


}
