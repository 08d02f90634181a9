/*
 * Advances the camera's picture-in-picture style and reports the outcome. styles is the list of
 * styles offered; the four known styles follow the cycle 1T1F, 2T2F, 1T1B2S, 1T1S2B and back to
 * 1T1F, each step taken only if its target is in the list. The choice is sent as "pip_style" while
 * a progress dialog is shown, and the dialog is dismissed on both success and failure.
 */
package com.zenlavik;

import java.util.List;

// PIP style toggle
class PipStyleTask implements Runnable {
    final List<String> styles;
    final PipStyleOwner owner;

    PipStyleTask(PipStyleOwner pipStyleOwner, List<String> list) {
        owner = pipStyleOwner;
        styles = list;
    }

    public void run() {
        LiveFragment.showProgressDialog(false, false);
        String nextStyle;
        String message;
        // Known styles follow a fixed cycle; anything else moves to the next entry of the list
        if (com.zenlavik.camera.ConnectionConfig.pipStyle.equals("1T1F") && styles.contains("2T2F")) {
            nextStyle = "2T2F";
            message = owner.fragment.context.getString(StringResourceIds.item_2t2f);
        } else if (com.zenlavik.camera.ConnectionConfig.pipStyle.equals("2T2F") && styles.contains("1T1B2S")) {
            nextStyle = "1T1B2S";
            message = owner.fragment.context.getString(StringResourceIds.item_1t1b2s);
        } else if (com.zenlavik.camera.ConnectionConfig.pipStyle.equals("1T1B2S") && styles.contains("1T1S2B")) {
            nextStyle = "1T1S2B";
            message = owner.fragment.context.getString(StringResourceIds.item_1t1s2b);
        } else if (com.zenlavik.camera.ConnectionConfig.pipStyle.equals("1T1S2B") && styles.contains("1T1F")) {
            nextStyle = "1T1F";
            message = owner.fragment.context.getString(StringResourceIds.item_1t1f);
        } else {
            // Fallback step through the list, wrapping at the end; e.g. with ["A","B","C"], "A"
            // gives "B" and "C" gives "A", and a style not in the list (index -1) gives the first
            // entry.
            int idx = styles.indexOf(com.zenlavik.camera.ConnectionConfig.pipStyle);
            if (idx < styles.size() - 1) {
                nextStyle = styles.get(idx + 1);
            } else {
                nextStyle = styles.get(0);
            }
            // The fallback has no style-specific text, so a generic success message is used.
            message = owner.fragment.context.getString(StringResourceIds.msg_setting_success);
        }

        // A result error code of 0 means success; only then is the side menu refreshed.
        if (com.zenlavik.camera.StorageUtil.setSettingValue("pip_style", nextStyle, false).get("error").equals(0)) {
            owner.fragment.showMessage(message);
            LiveFragment.dismissProgressDialog();
            SideMenuFragment.refresh(true);
        } else {
            owner.fragment.showMessage(owner.fragment.context.getString(StringResourceIds.msg_setting_fail));
            LiveFragment.dismissProgressDialog();
        }
    }
}
