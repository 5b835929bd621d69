package com.mivilio.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.mivilio.MiviLio;

public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle(MiviLio.TITLE);
        config.setWindowedMode(MiviLio.WIDTH, MiviLio.HEIGHT);
        // No banner host on the desktop: a null ads controller makes MiviLio use its dummy one.
        PhoneStandIn phone = new PhoneStandIn();
        new Lwjgl3Application(new MiviLio(null, phone, phone, phone, phone, phone, phone, phone), config);
    }
}
