/*
 * Checks that IniReader reads sections and keys from an ini file in the app's assets, and that it
 * falls back to a file under a storage folder when there is no such asset. The first test builds a
 * zip holding the ini file as an asset and adds it to a new AssetManager; the second writes the
 * file to a folder on disk and removes it afterwards.
 */
package com.jaldaria.dgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.res.AssetManager;

import com.jaldaria.dgame.dGameAppAndroidCore.IniReader;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IniReaderTest {
    /**
     * Starts with a byte order mark, has a key before any section, and opens the video section
     * twice.
     */
    private static final String INI = "\uFEFFspeed=3\n[video]\nwidth=800\n[sound]\nvolume=5\n[video]\nheight=600\n";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void readsSectionsFromTheAppsAssets() throws Exception {
        File apk = folder.newFile("config.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/game.ini"));
            zip.write(INI.getBytes(StandardCharsets.UTF_8));
        }
        // A new AssetManager reads from the zip, in the same way it would from an app package.
        AssetManager assets = new AssetManager();
        assets.addAssetPath(apk.getAbsolutePath());

        IniReader ini = new IniReader(assets, "game.ini");
        // A key that comes before any section header is filed under "default".
        assertEquals("3", ini.getValue("default", "speed"));
        assertEquals("5", ini.getValue("sound", "volume"));
        assertEquals("600", ini.getValue("video", "height"));
        // The second [video] section replaces the first, so width is gone and height is 600.
        assertNull(ini.getValue("video", "width"));
        // A section that does not exist gives "", while a missing key in a section that does exist
        // gives null.
        assertEquals("", ini.getValue("network", "port"));
    }

    @Test
    public void fallsBackToTheStorageFolderWhenTheAssetIsMissing() throws Exception {
        // The path is relative to the working directory, where the reader looks when the asset
        // cannot be found.
        File file = new File("storage/sdcard1/test1/fallback.ini");
        file.getParentFile().mkdirs();
        try {
            Files.write(file.toPath(), "[player]\nname=digger\n".getBytes(StandardCharsets.UTF_8));
            IniReader ini = new IniReader(RuntimeEnvironment.getApplication().getAssets(), "fallback.ini");
            assertEquals("digger", ini.getValue("player", "name"));
        } finally {
            // Deletes the file and then each parent folder; a folder that still holds something is
            // left alone, since delete only removes empty ones.
            for (File made = file; made != null; made = made.getParentFile()) {
                made.delete();
            }
        }
    }
}
