package cn.bd.magicbox.common;

import android.content.Intent;

/**
 * Waits for an activity result that WebExtendView hands on.
 */
public interface ResultHandler {

    boolean isFinished();

    void onResult(int resultCode, Intent data);
}
