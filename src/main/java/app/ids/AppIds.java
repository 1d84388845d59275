/*
 * Constant identifiers for two premium apps and one yearly subscription.
 */
package app.ids;

public interface AppIds {
    String PREMIUM_APP_ID = "com.fenlerel.ubreader.premium";
    String ALT_PREMIUM_APP_ID = "com.zenrebex.premium";
    String YEARLY_SUBSCRIPTION_ID = "com.fenlerel.ubreader.subs.year";
}
