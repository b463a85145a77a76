package com.eltator.gamesdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The screens find their layouts and views by name through TwUtils.addRInfo. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilsResourceLookupTest {

    @Test
    public void layoutAndViewFoundByName() {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.init(app);

        View view = LayoutInflater.from(app).inflate(TwUtils.addRInfo("layout", "eltator_dialog_loading"), null);
        View message = view.findViewById(TwUtils.addRInfo(app, "id", "tv_loadview_msg"));
        assertTrue(message instanceof TextView);

        assertEquals(0, TwUtils.addRInfo("layout", "no_such_layout"));
    }
}
