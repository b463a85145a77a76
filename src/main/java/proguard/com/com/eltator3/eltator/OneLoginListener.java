/*
 * Subclass of AbstractTwOneLoginListener that adds no members and overrides nothing.
 */
package proguard.com.com.eltator3.eltator;

import com.eltator.gamesdk.onelogin.AbstractTwOneLoginListener;

public class OneLoginListener extends AbstractTwOneLoginListener {
}
