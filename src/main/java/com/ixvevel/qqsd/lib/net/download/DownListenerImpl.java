/*
 * No-op DownListener whose download callbacks are all empty, so a subclass can override only the
 * events it needs.
 */
package com.ixvevel.qqsd.lib.net.download;

public class DownListenerImpl implements DownListener {
    @Override
    public void downStart() {

    }

    @Override
    public void downSuccess(String downUrl) {

    }

    @Override
    public void downFailed(String failedDesc) {

    }

    @Override
    public void downProgress(int progressValue, long sumProgress) {

    }
}
