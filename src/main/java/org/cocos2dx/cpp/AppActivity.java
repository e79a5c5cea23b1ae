package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Bundle;

import com.rensabex.CallbackHelper;

/** The game's activity: it sets the ad layer going, and the game's code then calls the helper. */
public class AppActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CallbackHelper.onCreate(this, savedInstanceState);
    }
}
