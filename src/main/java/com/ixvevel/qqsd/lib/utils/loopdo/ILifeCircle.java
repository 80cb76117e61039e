/*
 * Callback contract for pause, resume and onDestory lifecycle events.
 */
package com.ixvevel.qqsd.lib.utils.loopdo;

public interface ILifeCircle{
    void onPause();
    void onResume();
    void onDestory();
}
