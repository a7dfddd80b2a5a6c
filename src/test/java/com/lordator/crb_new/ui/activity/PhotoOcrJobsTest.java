/*
 * Tests the photo viewer, text recognition of a photo, and the ID-card flow from camera capture to
 * the add-patient form. picture and write lay down a picture file and, when words are given, a
 * sibling ".txt" file holding them. The recognised results asserted here match those words.
 * takePhoto runs the full capture round trip: it taps a card side, builds the CameraActivity that
 * tap started, writes the photo where the capture intent points, and relays both results back by
 * hand. tap idles the main looper after each click so repeated clicks go through. Backend.settle
 * runs after every test.
 */
package com.lordator.crb_new.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lordator.crb_new.App;
import com.lordator.crb_new.Backend;
import com.lordator.crb_new.R;
import com.lordator.crb_new.adapter.PictureListAdapter;
import com.lordator.crb_new.common.BGSharedPreference;
import com.lordator.crb_new.entity.Picture;
import com.lordator.crb_new.ocr.idcardocr.CameraActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The photo viewer with text recognition, and ID-card OCR. */
@RunWith(RobolectricTestRunner.class)
public class PhotoOcrJobsTest {

    @After
    public void settle() {
        Backend.settle();
    }
    /**
     * Front and back card words as key=value lines; the name and idNumber values are expected to
     * reach the add-patient form.
     */
    private static final String FRONT = "name=李四\nidNumber=110101199001011234";
    private static final String BACK = "issueAuthority=北京市公安局\nsignDate=20200101";

    @Test
    public void photoViewerPagesRotatesAndRecognisesText() throws Exception {
        String first = picture("report.jpg", "血常规\n白细胞 5.2");
        String second = picture("other.jpg", null);
        // The list holds three entries with the literal "null" in the middle, and position 1 is
        // requested. The title reads 2/2, so only two pages are counted and the viewer opens on
        // the last one.
        Intent start = new Intent().putStringArrayListExtra("data", new ArrayList<>(Arrays.asList(first, "null", second)))
                .putExtra("position", 1).putExtra(PhotoViewActivity.POTIONTYPE, 2);
        PhotoViewActivity viewer = Robolectric.buildActivity(PhotoViewActivity.class, start).setup().get();
        TextView title = viewer.findViewById(R.id.tv_title);
        assertEquals("2/2", title.getText().toString());
        ViewPager pager = viewer.findViewById(R.id.mPV_photo);
        pager.setCurrentItem(0);
        assertEquals("1/2", title.getText().toString());
        viewer.findViewById(R.id.iv_right_rotate).performClick();
        // One second of main-looper time lets the rotation settle; one right-rotate tap turns the
        // pager by 90 degrees.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(90f, pager.getRotation(), 0f);

        // OCR is requested on page 1, so the path passed on must be first.
        viewer.findViewById(R.id.iv_ocr).performClick();
        ShadowActivity.IntentForResult toOcr = shadowOf(viewer).getNextStartedActivityForResult();
        assertEquals(first, toOcr.intent.getStringExtra(OcrActivity.PHOTOURL));
        OcrActivity ocr = Robolectric.buildActivity(OcrActivity.class, toOcr.intent).setup().get();
        // OcrActivity is expected to have finished during setup, after reading the words stored
        // for first.
        assertTrue(ocr.isFinishing());
        // Robolectric does not link the two activities, so the OCR result is fed back to the
        // viewer by hand.
        shadowOf(viewer).receiveResult(toOcr.intent, shadowOf(ocr).getResultCode(), shadowOf(ocr).getResultIntent());
        assertTrue(viewer.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
        // The line break in "血常规\n白细胞 5.2" is gone in the returned text, which is "血常规白细胞 5.2".
        assertEquals("血常规白细胞 5.2", shadowOf(viewer).getResultIntent().getStringExtra("RESULT"));
        assertEquals(first, shadowOf(viewer).getResultIntent().getStringExtra("path"));
    }

    /** The picture tab opens a plain viewer: its confirm hands back the page's path, with no OCR. */
    @Test
    public void pictureTabViewerConfirmsThePageWithoutOcr() {
        // A plain Activity serves only as the context for the adapter and to record what it
        // starts.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PictureListAdapter adapter = new PictureListAdapter(host);
        // One upload group holding two pictures, a.png and b.png.
        List<Picture> pictures = App.getmGson().fromJson("[{\"UpTime\":\"2024-05-01\",\"Pictures\":"
                + "[{\"Id\":\"p1\",\"ImgUrl\":\"http://x/a.png\"},{\"Id\":\"p2\",\"ImgUrl\":\"http://x/b.png\"}]}]",
                new TypeToken<List<Picture>>() {
                }.getType());
        adapter.setAdapterData(pictures);
        // Builds the view of group 0 and takes its grid of pictures.
        GridView grid = adapter.getView(0, null, (ViewGroup) host.getWindow().getDecorView()).findViewById(R.id.gv_patient_picture);
        // Clicks grid position 1, the second picture, so the viewer title is expected to read 2/2.
        grid.performItemClick(null, 1, 0);
        PhotoViewActivity viewer = Robolectric.buildActivity(PhotoViewActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("2/2", ((TextView) viewer.findViewById(R.id.tv_title)).getText().toString());
        viewer.findViewById(R.id.iv_ok).performClick();
        // Confirm starts no further screen, such as OCR. It returns PhotoViewActivityResult with
        // the current page's path, b.png.
        assertNull(shadowOf(viewer).getNextStartedActivity());
        assertEquals(PhotoViewActivity.PhotoViewActivityResult, shadowOf(viewer).getResultCode());
        assertEquals("http://x/b.png", shadowOf(viewer).getResultIntent().getStringExtra("path"));
    }

    /** A second resume no longer schedules the timer again; an unreadable picture ends in the timeout. */
    @Test
    public void ocrSurvivesASecondResumeAndTimesOutOnAnUnreadablePicture() {
        // The picture path does not exist, so recognition cannot finish before the timeout.
        Intent intent = new Intent().putExtra(OcrActivity.PHOTOURL, "/missing/x.jpg").putExtra(OcrActivity.POTIONTYPE, 2);
        ActivityController<OcrActivity> ocr = Robolectric.buildActivity(OcrActivity.class, intent).setup();
        // A pause followed by a resume gives the activity a second onResume.
        ocr.pause().resume();
        assertFalse(ocr.get().isFinishing());
        // Thirty seconds of main-looper time pass, which is expected to reach the timeout toast
        // and finish the activity.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertEquals("网络请求超时！请稍后再试", ShadowToast.getTextOfLatestToast());
        assertTrue(ocr.get().isFinishing());
        // Tears the controller down through the rest of its lifecycle.
        ocr.pause().stop().destroy();
    }

    @Test
    public void idCardPhotosAreRecognisedIntoTheAddPatientForm() throws Exception {
        Backend.withMenuConfig();
        IdCardOcrActivity ocr = Robolectric.buildActivity(IdCardOcrActivity.class).setup().get();
        // Both sides carry words, front first, then back.
        takePhoto(ocr, R.id.iv_front, FRONT);
        takePhoto(ocr, R.id.iv_reverse, BACK);
        tap(ocr.findViewById(R.id.btn_push_file));
        assertTrue(ocr.isFinishing());
        Intent next = shadowOf(ocr).getNextStartedActivity();
        // The upload must start AddPatientActivity, and the card screen finishes.
        assertEquals(AddPatientActivity.class.getName(), next.getComponent().getClassName());
        AddPatientActivity form = Robolectric.buildActivity(AddPatientActivity.class, next).setup().get();
        // The form's fields are read only once its content is visible.
        Backend.idleUntil(() -> form.findViewById(R.id.sv_content).getVisibility() == View.VISIBLE);
        List<String> texts = new ArrayList<>();
        collectEdits(form.findViewById(R.id.ll_add_patient), texts);
        // The collected texts serve as the failure message; both the name and the id number must
        // be among them.
        assertTrue(texts.toString(), texts.contains("李四") && texts.contains("110101199001011234"));
    }

    /** Upload asks for the front, then the back; a card without words, or no cached config or menu group, goes no further. */
    @Test
    public void idCardUploadNeedsBothSidesReadableWordsAndACachedConfig() throws Exception {
        IdCardOcrActivity ocr = Robolectric.buildActivity(IdCardOcrActivity.class).setup().get();
        View upload = ocr.findViewById(R.id.btn_push_file);
        // Nothing has been taken yet, so the front is asked for first.
        tap(upload);
        assertEquals("请上传正面身份证", ShadowToast.getTextOfLatestToast());
        // A front photo without words still counts as present, so the back is asked for next.
        takePhoto(ocr, R.id.iv_front, null);
        tap(upload);
        assertEquals("请上传反面身份证", ShadowToast.getTextOfLatestToast());
        takePhoto(ocr, R.id.iv_reverse, BACK);
        tap(upload);
        // With both sides present, the wordless front stops the upload with a toast starting "no
        // text recognised".
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("no text recognised"));
        takePhoto(ocr, R.id.iv_front, FRONT);
        tap(upload);
        // Readable sides without a cached config stop here: the screen stays open and starts
        // nothing.
        assertEquals("配置为空，请重新拉取", ShadowToast.getTextOfLatestToast());
        assertFalse(ocr.isFinishing());
        assertNull(shadowOf(ocr).getNextStartedActivity());

        // A cached config without menu groups answers the same, from 跳过 and after both sides.
        BGSharedPreference.put(ocr, "GET_CONFIG_MENU_XC", "{\"MenuGroups\":[]}");
        IdCardOcrActivity empty = Robolectric.buildActivity(IdCardOcrActivity.class).setup().get();
        // tv_right is 跳过, which checks the cached config before going on.
        tap(empty.findViewById(R.id.tv_right));
        assertEquals("配置为空，请重新拉取", ShadowToast.getTextOfLatestToast());
        takePhoto(empty, R.id.iv_front, FRONT);
        takePhoto(empty, R.id.iv_reverse, BACK);
        // Clears the earlier toast, so the assertion that follows can only pass on a toast from
        // this upload.
        ShadowToast.reset();
        tap(empty.findViewById(R.id.btn_push_file));
        assertEquals("配置为空，请重新拉取", ShadowToast.getTextOfLatestToast());
        assertFalse(empty.isFinishing());
    }

    @Test
    public void idCardReviewScreenShowsTheCardAndAddsThePatient() throws Exception {
        Backend.withMenuConfig();
        // The config cached under GET_CONFIG_MENU_XC is handed to the review screen under
        // RESULTADDPATIENT.
        String config = (String) BGSharedPreference.get(RuntimeEnvironment.getApplication(), "GET_CONFIG_MENU_XC", "");
        Intent intent = new Intent().putExtra(IdCardOcrDetailsActivity.NAMEKEY, "李四")
                .putExtra(IdCardOcrDetailsActivity.IDCARDKEY, "110101199001011234")
                .putExtra(IdCardOcrDetailsActivity.QIANFAJIGUANKEY, "北京市公安局")
                .putExtra(IdCardOcrDetailsActivity.URLKEY, picture("front.jpg", FRONT))
                .putExtra(IdCardOcrDetailsActivity.RESULTADDPATIENT, config);
        IdCardOcrDetailsActivity review = Robolectric.buildActivity(IdCardOcrDetailsActivity.class, intent).setup().get();
        assertEquals("李四", ((TextView) review.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("北京市公安局", ((TextView) review.findViewById(R.id.tv_qianzheng)).getText().toString());
        // tv_right starts the form with module id mod-base and the card's name and number.
        review.findViewById(R.id.tv_right).performClick();
        Intent next = shadowOf(review).getNextStartedActivity();
        assertEquals("mod-base", next.getStringExtra("DOUDLEID_AddNewFollowUpVisitActivity"));
        assertEquals("李四", next.getStringExtra("IDCARENAME_AddNewFollowUpVisitActivity"));
        assertEquals("110101199001011234", next.getStringExtra("IDCARECODE_AddNewFollowUpVisitActivity"));
    }

    /** Taps the side's picture, answers the host camera's capture by writing the photo (with its words, if any). */
    private static void takePhoto(IdCardOcrActivity ocr, int side, String words) throws Exception {
        // Backend.pinStorage is called before each capture.
        Backend.pinStorage();
        tap(ocr.findViewById(side));
        // The card screen starts CameraActivity, which in turn starts the system image capture.
        Intent toCamera = shadowOf(ocr).getNextStartedActivity();
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, toCamera).setup().get();
        Intent capture = shadowOf(camera).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo is written into the camera's external Pictures directory, under the last path
        // segment of the capture's output Uri.
        File photo = new File(camera.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        write(photo, words);
        // Results are relayed in order: the capture back to the camera, then the camera's result
        // back to the card screen.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        shadowOf(ocr).receiveResult(toCamera, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
    }

    /** Clicks a view bound through ButterKnife; its debounce lets the next click through once the looper ran. */
    private static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String picture(String name, String words) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // Writes to the app cache directory and returns the absolute path, which the viewer and
        // OCR take as-is.
        write(file, words);
        return file.getAbsolutePath();
    }

    private static void write(File photo, String words) throws Exception {
        // The picture file holds three bytes; the words, if any, go to the same path plus ".txt"
        // in UTF-8.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        if (words != null) {
            Files.write(new File(photo.getPath() + ".txt").toPath(), words.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void collectEdits(View view, List<String> texts) {
        // Collects the text of every EditText below the view in depth-first order.
        if (view instanceof EditText) {
            texts.add(((EditText) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectEdits(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
