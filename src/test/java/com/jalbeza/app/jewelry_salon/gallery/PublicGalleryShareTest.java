/*
 * Drives the game's share-to-gallery call on the Android launcher from start to upload. The test
 * writes a picture and a project into the app's external files folder, then answers the user-name
 * dialog and the project-name dialog in turn. The upload runs in the background, so the server's
 * own-paintings route is polled until the record appears. The test ends by checking that the new
 * record waits for acceptance and reaches the newest list only once its status is set to 2.
 */
package com.jalbeza.app.jewelry_salon.gallery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalbeza.app.jewelry_salon.AndroidLauncher;
import com.jalbeza.app.jewelry_salon.R;
import com.tellato.gallery_library.data.FirebasePaintingData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** A7's end: the game's "share to public gallery": user name, rules, project name, upload, info. */
public class PublicGalleryShareTest extends GalleryServerTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    private static void click(Dialog dialog, int button) {
        dialog.findViewById(button).performClick();
    }

    @Test
    public void shareAsksTheNamesThenUploadsThePaintingToWaitForAcceptance() throws Exception {
        initGallery();
        // Any bytes serve here, since the upload is only compared byte for byte with them.
        byte[] picture = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        byte[] project = "{\"nails\":[1]}".getBytes(StandardCharsets.UTF_8);
        File folder = new File(app.getExternalFilesDir(null), "JewelrySalon/.temp");
        folder.mkdirs();
        Files.write(new File(folder, "public.png").toPath(), picture);
        Files.write(new File(folder, "public.json").toPath(), project);
        // Another user holding Taken makes taken unavailable below.
        post("users?uid=someone-else&userName=Taken", new byte[1]);
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class,
                new Intent(app, AndroidLauncher.class).putExtra(AndroidLauncher.TYPE, AndroidLauncher.APP)).setup().get();

        // The paths are relative to the external files folder where the files were written; the
        // same picture serves as the thumbnail.
        launcher.shareToPublicGallery("JewelrySalon/.temp/public.png", "JewelrySalon/.temp/public.png", "JewelrySalon/.temp/public.json");
        Dialog userName = showingDialogWith(R.id.userName);
        EditText name = userName.findViewById(R.id.userName);
        name.setText("ann");
        // The rules check comes before the name check, as the first toast shows.
        click(userName, R.id.userNameCreate);
        assertEquals("You need to accept Terms and Conditions", ShadowToast.getTextOfLatestToast());
        ((CheckBox) userName.findViewById(R.id.publicGalleryRulesCheckbox)).setChecked(true);
        name.setText("abcdefghijk");
        click(userName, R.id.userNameCreate);
        assertEquals("User name between 3 and 10 characters. Letters and digits only, no spaces", ShadowToast.getTextOfLatestToast());
        name.setText("taken");
        click(userName, R.id.userNameCreate);
        await(() -> "User name is not available, try different name".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(userName.isShowing());
        name.setText("ann");
        click(userName, R.id.userNameCreate);
        await(() -> !userName.isShowing());
        assertEquals("ann", app.getSharedPreferences("nail-salon-prefs", Context.MODE_PRIVATE).getString("prefs-user-name", null));

        Dialog projectName = showingDialogWith(R.id.projectName);
        EditText title = projectName.findViewById(R.id.projectName);
        // Two characters and thirteen characters are both refused; twelve is the longest title
        // accepted.
        for (String wrong : new String[]{"ab", "abcdefghijklm"}) {
            ShadowToast.reset();
            title.setText(wrong);
            click(projectName, R.id.publicGalleryButtonSend);
            await(() -> "Project name between 3 and 12 characters".equals(ShadowToast.getTextOfLatestToast()));
        }
        title.setText("abcdefghijkl");
        click(projectName, R.id.publicGalleryButtonSend);
        // Idles once so that work posted by the send runs before the dialogs are checked.
        await(() -> true);
        assertFalse(projectName.isShowing());
        assertEquals("Your painting is waiting for acceptance. Check status in Public Gallery",
                ((TextView) showingDialogWith(R.id.info_dialog_message).findViewById(R.id.info_dialog_message)).getText().toString());
        assertEquals("Picture sent", ShadowToast.getTextOfLatestToast());

        String uid = app.getSharedPreferences("nail-salon-prefs", Context.MODE_PRIVATE).getString("prefs-user-uuid", null);
        // The upload is asynchronous, so the record is awaited; mine asks for all of the user's
        // records, so a waiting one is listed too.
        await(() -> mine(uid).length == 1);
        FirebasePaintingData sent = mine(uid)[0];
        assertEquals("abcdefghijkl", sent.getProjectName());
        assertEquals("ann", sent.getProjectAuthor());
        // Status 1 means waiting for acceptance, and the stored files match the bytes written
        // earlier.
        assertEquals(1, sent.getProjectStatusId());
        assertArrayEquals(picture, bytes(sent.getThumbnailUrl()));
        assertArrayEquals(project, bytes(sent.getProjectJsonUrl()));
        // A waiting painting stays off the newest list until its status is set to 2.
        assertEquals("[]", get("paintings/new"));

        post("paintings/" + sent.getDataKey() + "/status?value=2", new byte[1]);
        assertEquals(sent.getDataKey(), new Gson().fromJson(get("paintings/new"), FirebasePaintingData[].class)[0].getDataKey());
    }

    private static FirebasePaintingData[] mine(String uid) {
        try {
            return new Gson().fromJson(get("users/" + uid + "/paintings?all=1"), FirebasePaintingData[].class);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static byte[] bytes(String url) throws IOException {
        // Downloads a file the server stores, for comparison with the local bytes.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }
}
