/*
 * Ordinals matter: WithdrawButtonListener maps radio index i to ordinal i + 1, so UNDEFINED must
 * stay first.
 */
package net.dalnebex.havana.ui.setting;

/**
 * Reason chosen on the withdraw screen, one per radio button of radioGroup_member_withdraw in
 * their order; UNDEFINED until one is chosen. Sent as the detail of the sign-out request.
 */
enum WithdrawReason {
    UNDEFINED,
    FEW_ADS,
    LOW_REWARD,
    LOCKSCREEN_INCONVENIENT,
    PRIVACY_CONCERN,
    OTHER
}
