/*
 * Declares nothing of its own; all behavior comes from BaseLocaleActivity.
 */
package com.lantazo.wallet.localization;

import com.lantazo.utils.localization.BaseLocaleActivity;

public class WalletLocalizer extends BaseLocaleActivity {
}
