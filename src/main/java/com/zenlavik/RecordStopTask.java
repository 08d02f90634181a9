/*
 * Stops a running camera recording for the fragment tagged "LiveFragment", showing a blocking
 * progress dialog during the stop call and playing the stop sound through message 2.
 */
package com.zenlavik;

final class RecordStopTask implements Runnable {
    public void run() {
        LiveFragment fragment = (LiveFragment) MainActivity.instance.getSupportFragmentManager().findFragmentByTag("LiveFragment");
        // Nothing happens if the fragment is missing or the record state is not "record".
        if (fragment != null && com.zenlavik.camera.ConnectionConfig.recordState != null && com.zenlavik.camera.ConnectionConfig.recordState.equals("record")) {
            LiveFragment.showBlockingProgress();
            com.zenlavik.camera.StorageUtil.stopRecording();
            fragment.handler.sendEmptyMessage(2);
            LiveFragment.dismissProgressDialog();
        }
    }
}
