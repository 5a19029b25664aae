/*
 * Each test here starts from a clean slate: the static TRGame instance and the three ShadowTRGame
 * recording lists are cleared before it runs, since statics outlive a single test in the same JVM.
 * startGame grants both permissions first and then runs TRGame through Robolectric's full setup.
 */
package com.torvovo.trgame;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.robolectric.Shadows.shadowOf;

import com.torvovo.trgame.cpp.ShadowTRGame;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    @Before
    public void clearGame() {
        TRGame.instance = null;
        ShadowTRGame.inits.clear();
        ShadowTRGame.bridgeCalls.clear();
        ShadowTRGame.headerImages.clear();
    }

    /** Starts TRGame as after a launch where the player had already granted both permissions. */
    static ActivityController<TRGame> startGame() {
        // Granting before setup means onCreate already holds both permissions, so no permission
        // request is made.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(TRGame.class).setup();
    }

    /**
     * Keeps only the message text of captured log lines for one tag, in the order they were
     * logged.
     */
    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
