package com.selvobex.flowexpact;

import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command (not part of the plain test run): the host starts the launcher activity that
 * the manifest declares, as a phone would, and prints what the first screen shows.
 */
public class Start extends AppTestBase {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        View screen = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).getWindow().getDecorView();
        waitFor(() -> texts(screen).stream().anyMatch(text -> text.startsWith("今日")));
        System.out.println(String.join("\n", texts(screen)));
    }
}
