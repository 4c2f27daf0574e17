/*
 * Application subclass whose onCreate only forwards to the platform.
 */
package com.quameza.gfx;

public class Application extends android.app.Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }

}
