/*
 * Robolectric tests that build a form with PaserKernel.parseUI from column JSON inside a
 * TestActivity2, type into its field views, and read values back with getValue. They check value
 * order, required-field messages, dependent fields, restoring saved values with showPostion,
 * option locking, picker touch handling and the choice-list adapters. Each test calls build first,
 * which replaces kernel and form; field, type and read then work on those. The stop listener
 * collects every message in messages, and read fails with them when getValue returns null.
 */
package com.chen.parsecolumnlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.lordator.crb_new.ui.activity.PatientRecordJobsTest.text;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;

import com.chen.parsecolumnlibrary.adapter.MulAdapter;
import com.chen.parsecolumnlibrary.adapter.SingleAdapter;
import com.chen.parsecolumnlibrary.adapter.TableRecycleListAdapter;
import com.chen.parsecolumnlibrary.columnentity.ColumnValue;
import com.chen.parsecolumnlibrary.columnentity.Option;
import com.chen.parsecolumnlibrary.interfaces.PaserKernelOnLinsener;
import com.chen.parsecolumnlibrary.interfaces.ValueUI;
import com.chen.parsecolumnlibrary.mode.UIMode;
import com.chen.parsecolumnlibrary.widget.ChPhotoWidget;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lordator.crb_new.ui.activity.TestActivity2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A form built by PaserKernel from column JSON with a field of each input type. */
@RunWith(RobolectricTestRunner.class)
public class PaserKernelTest {
    /**
     * f1 holds f1a, which has ValueForShow '2', so f1a shows only once the option with SelectValue
     * '2' is picked. f9 carries a one-column table (t1), and f24 carries a unit list.
     */
    private static final String FORM = "["
            + "{'Id':'f0','ColumnName':'姓名','MapName':'name','ColumnInputType':0,'IsRequired':1},"
            + "{'Id':'f1','ColumnName':'性别','MapName':'sex','ColumnInputType':1,'Option':[{'SelectValue':'1','SelectData':'男'},{'SelectValue':'2','SelectData':'女'}],"
            + "'HiddenColumn':[{'Id':'f1a','ColumnName':'孕周','MapName':'weeks','ColumnInputType':0,'ValueForShow':'2','IsRequired':1}]},"
            + "{'Id':'f2','ColumnName':'烟草','MapName':'kind','ColumnInputType':2,'Option':[{'SelectValue':'1','SelectData':'卷烟'},{'SelectValue':'2','SelectData':'雪茄'}]},"
            + "{'Id':'f3','ColumnName':'饮酒','MapName':'drink','ColumnInputType':3,'Option':[{'SelectValue':'1','SelectData':'从不'},{'SelectValue':'2','SelectData':'偶尔'},{'SelectValue':'3','SelectData':'经常'}]},"
            + "{'Id':'f4','ColumnName':'日期','MapName':'date','ColumnInputType':4},"
            + "{'Id':'f5','ColumnName':'描述','MapName':'text','ColumnInputType':5},"
            + "{'Id':'f6','ColumnName':'红细胞','MapName':'RBC','ColumnInputType':6},"
            + "{'Id':'f7','ColumnName':'病灶','MapName':'lesion','ColumnInputType':7},"
            + "{'Id':'f8','ColumnName':'脾脏','MapName':'spleen','ColumnInputType':8},"
            + "{'Id':'f9','ColumnName':'用药','MapName':'drugs','ColumnInputType':9,'TableColumn':[{'Id':'t1','ColumnName':'药名','MapName':'dn','ColumnInputType':0}]},"
            + "{'Id':'f10','ColumnName':'测量时间','MapName':'time','ColumnInputType':10},"
            + "{'Id':'f11','ColumnName':'体格检查','MapName':'title','ColumnInputType':11},"
            + "{'Id':'f13','ColumnName':'照片','MapName':'photo','ColumnInputType':13},"
            + "{'Id':'f16','ColumnName':'治疗','MapName':'therapy','ColumnInputType':16,'Option':[{'SelectValue':'1','SelectData':'口服'},{'SelectValue':'2','SelectData':'注射'}]},"
            + "{'Id':'f17','ColumnName':'常住地','MapName':'area','ColumnInputType':17},"
            + "{'Id':'f18','ColumnName':'下次随访','MapName':'next','ColumnInputType':18},"
            + "{'Id':'f21','ColumnName':'血压','MapName':'bp','ColumnInputType':21},"
            + "{'Id':'f22','ColumnName':'血小板','MapName':'PLT','ColumnInputType':22},"
            + "{'Id':'f23','ColumnName':'小标题','MapName':'small','ColumnInputType':23},"
            + "{'Id':'f24','ColumnName':'饮酒量','MapName':'amount','ColumnInputType':24,'Unit':[{'UnitName':'ml'}]},"
            + "{'Id':'f25','ColumnName':'抗原','MapName':'HBeAg','ColumnInputType':25},"
            + "{'Id':'f27','ColumnName':'放疗','MapName':'radiation','ColumnInputType':27}]";
    /**
     * f11 and f23 have no entry, and the dependent f1a follows its parent f1 directly, in the
     * order getValue is expected to return.
     */
    private static final List<String> VALUE_IDS = Arrays.asList("f0", "f1", "f1a", "f2", "f3", "f4", "f5", "f6", "f7", "f8", "f9",
            "f10", "f13", "f16", "f17", "f18", "f21", "f22", "f24", "f25", "f27");

    private PaserKernel kernel;
    private ViewGroup form;
    private final List<String> messages = new ArrayList<>();
    /**
     * Answering true makes getValue return null when a required field is empty, as the
     * required-field test asserts; each message is kept for the failure text.
     */
    private final UIMode.OnNullListener stop = new UIMode.OnNullListener() {
        public boolean setOnNull(String msg) { messages.add(msg); return true; }
        public boolean setOnType(String msg) { messages.add(msg); return true; }
    };

    /**
     * setContentView below uses form straight away, so it relies on onSucessUI having been called
     * inside parseUI. Any parse failure becomes a test failure through onFail.
     */
    private void build(String json) {
        TestActivity2 activity = Robolectric.buildActivity(TestActivity2.class).setup().get();
        kernel = new PaserKernel();
        kernel.parseUI(activity, json, new PaserKernelOnLinsener() {
            public void onSucessUI(View view) { form = (ViewGroup) view; }
            public void onFail(String msg) { throw new AssertionError(msg); }
            public void onTableClick(View view) { }
        });
        activity.setContentView(form);
    }

    /**
     * Searches only the form's direct children that implement ValueUI, matching getMatchId against
     * the column Id. A deeper view such as the table column t1 is not found, and the test fails.
     */
    private View field(String id) {
        for (int i = 0; i < form.getChildCount(); i++) {
            View child = form.getChildAt(i);
            if (child instanceof ValueUI && ((ValueUI) child).getMatchId().equals(id)) return child;
        }
        throw new AssertionError("no field " + id);
    }

    /** Types the texts into the field's text boxes in order. */
    private static void type(View view, List<String> texts) {
        // A depth-first walk in which each EditText takes the next text, so texts fill boxes in
        // layout order. Extra boxes stay untouched and extra texts are dropped. The list is
        // consumed as it goes.
        if (view instanceof EditText && !texts.isEmpty()) ((EditText) view).setText(texts.remove(0));
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) type(((ViewGroup) view).getChildAt(i), texts);
    }

    private void type(String id, String... texts) {
        // The ArrayList copy is needed because remove(0) on a fixed-size Arrays.asList list throws
        // UnsupportedOperationException.
        type(field(id), new ArrayList<>(Arrays.asList(texts)));
    }

    private static List<ColumnValue> saved(String json) {
        // The anonymous TypeToken subclass keeps the generic List<ColumnValue> type for Gson,
        // giving the list shape that showPostion takes.
        return new Gson().fromJson(json, new TypeToken<List<ColumnValue>>() {
        }.getType());
    }

    private Map<String, ColumnValue> read() {
        // Uses the stopping listener, so an empty required field yields null here and the
        // assertion prints the collected messages.
        List<ColumnValue> values = kernel.getValue(stop);
        assertNotNull(messages.toString(), values);
        Map<String, ColumnValue> byId = new HashMap<>();
        // Keys each value by its FieldID. A repeated id would keep only the last value.
        for (ColumnValue value : values) byId.put(value.getFieldID(), value);
        return byId;
    }

    @Test
    public void everyInputTypeIsBuiltAndReadsBackWhatWasTyped() {
        build(FORM);
        List<String> ids = new ArrayList<>();
        // With a listener that answers false, getValue still returns the whole list even though
        // required f0 is empty, so every field's id is collected.
        for (ColumnValue value : kernel.getValue(new UIMode.OnNullListener() {
            public boolean setOnNull(String msg) { return false; }
            public boolean setOnType(String msg) { return false; }
        })) {
            ids.add(value.getFieldID());
            // Each value's FieldName must lead back through findByMapName to the same field, so
            // the map name and the id stay paired.
            assertEquals("FieldName is the map name", value.getFieldID(), kernel.findByMapName(value.getFieldName()).getMatchId());
        }
        assertEquals("one value per field, titles aside, in form order", VALUE_IDS, ids);

        type("f0", "张伟");
        // The dependent field starts hidden until its parent's matching option is picked.
        assertEquals(View.GONE, field("f1a").getVisibility());
        // tv_radio2 is f1's second option, SelectValue '2', the value in f1a's ValueForShow.
        field("f1").findViewById(R.id.tv_radio2).performClick();
        assertEquals("女 shows its dependent field", View.VISIBLE, field("f1a").getVisibility());
        type("f1a", "12");
        type("f5", "无不适");
        EditorInfo keyboard = new EditorInfo();
        // onCreateInputConnection fills the EditorInfo with the box's input type, and masking with
        // TYPE_MASK_CLASS keeps only the class bits.
        field("f5").findViewById(R.id.et_content).onCreateInputConnection(keyboard);
        assertEquals("描述 asks the soft keyboard for text", EditorInfo.TYPE_CLASS_TEXT, keyboard.inputType & EditorInfo.TYPE_MASK_CLASS);
        type("f6", "1.5", "3");
        type("f7", "2", "3");
        type("f8", "2", "3", "4");
        type("f21", "120", "80");
        type("f22", "150");
        type("f24", "30");
        Map<String, ColumnValue> read = read();
        // Each row gives the id, InputValue and InputKey. Multi-box fields join their boxes with
        // commas, so f8's three boxes read "2,3,4". Radio f1 stores SelectValue "2" with its label
        // as the key. f6's two boxes, 1.5 and 3, read as 1.5 × 10^3: the value is "1500.0" and the
        // key is "1.5E3".
        String[][] expected = {{"f0", "张伟", ""}, {"f1", "2", "女"}, {"f1a", "12", ""}, {"f5", "无不适", ""}, {"f6", "1500.0", "1.5E3"},
                {"f7", "2,3", ""}, {"f8", "2,3,4", ""}, {"f21", "120,80", ""}, {"f22", "150", ""}, {"f24", "30", ""}};
        for (String[] e : expected) {
            assertEquals(e[0], e[1], read.get(e[0]).getInputValue());
            assertEquals(e[0], e[2], read.get(e[0]).getInputKey());
        }
        ((ChPhotoWidget) field("f13")).setMouldName("心电图");
        assertEquals("no upload entry for a template without pictures", View.GONE, field("f13").findViewById(R.id.ll_scfl).getVisibility());
    }

    @Test
    public void aRequiredFieldLeftEmptyStopsTheRead() {
        build(FORM);
        // Only f0's message appears: f1a is required too, but it is still hidden, so it adds none.
        assertNull(kernel.getValue(stop));
        assertEquals(Arrays.asList("姓名不能为空！"), messages);
        type("f0", "张伟");
        assertNotNull("a hidden required field does not stop it", kernel.getValue(stop));

        // a server may send a null unit list
        build("[{'Id':'c','ColumnName':'身份证号码','MapName':'id card','ColumnInputType':0,'IsRequired':1,'Unit':null},"
                + "{'Id':'n','ColumnName':'患者编号','MapName':'patient number','ColumnInputType':0,'IsRequired':1}]");
        // The earlier read left a message behind, so the list is cleared before this form's reads.
        messages.clear();
        // Both required fields are empty, so the read stops.
        assertNull(kernel.getValue(stop));
        // Only n is filled. c stays empty, yet the read that follows passes.
        type("n", "HBV-0001");
        assertEquals("either the ID card or the patient number will do", "HBV-0001", read().get("n").getInputValue());
    }

    @Test
    public void savedValuesAreShownAgain() {
        // One saved entry per value field, in the same shape getValue produces. f9 holds one table
        // row for column t1, and f24 adds a CurrentUnit.
        List<ColumnValue> saved = saved("["
                + "{'FieldID':'f0','InputValue':'张伟','InputKey':''},{'FieldID':'f1','InputValue':'2','InputKey':'女'},"
                + "{'FieldID':'f1a','InputValue':'12','InputKey':''},{'FieldID':'f2','InputValue':'1,2','InputKey':'卷烟,雪茄'},"
                + "{'FieldID':'f3','InputValue':'2','InputKey':'偶尔'},{'FieldID':'f4','InputValue':'2024-03-01','InputKey':''},"
                + "{'FieldID':'f5','InputValue':'无不适','InputKey':''},{'FieldID':'f6','InputValue':'1500.0','InputKey':'1.5E3'},"
                + "{'FieldID':'f7','InputValue':'2,3','InputKey':''},{'FieldID':'f8','InputValue':'2,3,4','InputKey':''},"
                + "{'FieldID':'f9','InputValue':'','InputKey':'','InputTableValue':[{'rowid':'r1','FieldCollection':[{'FieldID':'t1','InputValue':'恩替卡韦','InputKey':''}]}]},"
                + "{'FieldID':'f10','InputValue':'08:30','InputKey':''},{'FieldID':'f13','InputValue':'a.png,b.png','InputKey':''},"
                + "{'FieldID':'f16','InputValue':'1','InputKey':'口服'},{'FieldID':'f17','InputValue':'广东省,广州市','InputKey':''},"
                + "{'FieldID':'f18','InputValue':'2024-03-01 08:30','InputKey':''},{'FieldID':'f21','InputValue':'120,80','InputKey':''},"
                + "{'FieldID':'f22','InputValue':'150','InputKey':''},{'FieldID':'f24','InputValue':'30','InputKey':'','CurrentUnit':'ml'},"
                + "{'FieldID':'f25','InputValue':'+,-','InputKey':''}]");
        build(FORM);
        // showPostion pushes the saved values into the built form's fields.
        kernel.showPostion(saved);
        Map<String, ColumnValue> read = read();
        // A round trip: every saved field must read back with the same value and key, and report
        // IsControlShow "true".
        for (ColumnValue value : saved) {
            assertEquals(value.getFieldID(), value.getInputValue(), read.get(value.getFieldID()).getInputValue());
            assertEquals(value.getFieldID(), value.getInputKey(), read.get(value.getFieldID()).getInputKey());
            assertEquals(value.getFieldID(), "true", read.get(value.getFieldID()).getIsControlShow());
        }
        assertEquals("恩替卡韦", read.get("f9").getInputTableValue().get(0).getFieldCollection().get(0).getInputValue());
        // f27 has no saved entry, so after showPostion its field is hidden.
        assertEquals("a field with no saved value is hidden", View.GONE, field("f27").getVisibility());
        // Opening the picker and confirming at once without turning a wheel leaves the date
        // unchanged. Reading "2024-03-01" afterwards shows that the picker opened on the saved
        // value.
        field("f4").performClick();
        text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertEquals("the date picker opens on the saved date", "2024-03-01", read().get("f4").getInputValue());
    }

    @Test
    public void savedValuesOfOtherShapesAreShownAgain() {
        // A three-box field and a radio field whose third option is marked IsOther.
        build("[{'Id':'f8','ColumnName':'脾脏','MapName':'spleen','ColumnInputType':8},"
                + "{'Id':'r','ColumnName':'职业','MapName':'job','ColumnInputType':1,'Option':[{'SelectValue':'1','SelectData':'工人'},"
                + "{'SelectValue':'2','SelectData':'农民'},{'SelectValue':'3','SelectData':'其他','IsOther':1}]}]");
        kernel.showPostion(saved("[{'FieldID':'f8','InputValue':'2,3','InputKey':''},{'FieldID':'r','InputValue':'3','InputKey':'其他#司机'}]"));
        Map<String, ColumnValue> read = read();
        // The saved value has two parts for three boxes, so the third box stays empty and the
        // commas still join it: "2", "3" and "" give "2,3,".
        assertEquals("two parts fill the first two boxes", "2,3,", read.get("f8").getInputValue());
        // The saved key "其他#司机" carries free text after '#'. The read-back value is the
        // SelectValue "3" followed by that part, "#司机".
        assertEquals("an all-digit value with a free-text key", "3#司机", read.get("r").getInputValue());
    }

    /** A finger's tap on the screen at the middle of this view. */
    private static void tap(View view) {
        int[] at = new int[2];
        // Window coordinates plus half the size give the view's centre. The events go to the root
        // view, so normal hit-testing and touch listeners run, which performClick skips.
        view.getLocationInWindow(at);
        long time = SystemClock.uptimeMillis();
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // The UP event comes 50 ms after DOWN, a short press well under the platform's long-press
        // timeout.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling runs what the touch posted to the main looper, so the click has taken effect when
        // tap returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void checkingTheNoneOptionLocksTheOthers() {
        build("[{'Id':'f16','ColumnName':'治疗','MapName':'therapy','ColumnInputType':16,"
                + "'Option':[{'SelectValue':'1','SelectData':'口服'},{'SelectValue':'3','SelectData':'未治疗','IsNull':1}]}]");
        // Lets work posted while the form was built run before the taps.
        shadowOf(Looper.getMainLooper()).idle();
        CheckBox oral = (CheckBox) text(form, "口服");
        CheckBox none = (CheckBox) text(form, "未治疗");
        tap(oral);
        // Checking 未治疗 while 口服 is checked clears 口服.
        tap(none);
        assertFalse(oral.isChecked());
        // While 未治疗 is checked, a tap on 口服 must not check it.
        tap(oral);
        assertTrue(none.isChecked());
        assertFalse("a tap on a locked box leaves it unchecked", oral.isChecked());
        tap(none);
        // 未治疗 is unchecked first; only then does 口服 accept the tap.
        tap(oral);
        assertTrue("unchecking 未治疗 frees the others", oral.isChecked());
    }

    @Test
    public void thePickersWheelsTakeEachTouchOnce() {
        build("[{'Id':'f4','ColumnName':'日期','MapName':'date','ColumnInputType':4}]");
        field("f4").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup picker = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // The first child of the dialog content holds the row of wheels; its child 0 is the first
        // wheel.
        ViewGroup wheelRow = (ViewGroup) ((ViewGroup) picker.getChildAt(0)).getChildAt(0);
        List<Integer> touches = new ArrayList<>();
        // The listener records each action and returns false, because add returns true and is
        // ANDed with false, so the wheel's own touch handling still runs.
        wheelRow.getChildAt(0).setOnTouchListener((v, event) -> touches.add(event.getAction()) && false);
        tap(wheelRow.getChildAt(0));
        // Exactly one DOWN and one UP: an event delivered twice would show up as a repeated entry.
        assertEquals(Arrays.asList(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP), touches);
    }

    @Test
    public void uncheckingASavedOptionEmptiesTheValue() {
        build("[{'Id':'f16','ColumnName':'治疗','MapName':'therapy','ColumnInputType':16,'Option':[{'SelectValue':'1','SelectData':'口服'}]}]");
        kernel.showPostion(saved("[{'FieldID':'f16','InputValue':'1','InputKey':'口服'}]"));
        shadowOf(Looper.getMainLooper()).idle();
        // One tap unchecks the option restored from the saved value.
        tap(text(form, "口服"));
        // After unchecking, both value and key are empty rather than the saved "1" and "口服".
        assertEquals("", read().get("f16").getInputValue());
        assertEquals("", read().get("f16").getInputKey());
    }

    private static ArrayList<Option> options(String... data) {
        // Only SelectData is set; SelectValue and the other option fields are left unset.
        ArrayList<Option> options = new ArrayList<>();
        for (String d : data) {
            Option option = new Option();
            option.setSelectData(d);
            options.add(option);
        }
        return options;
    }

    @Test
    public void choiceListsKeepTheirOwnRows() {
        TestActivity2 activity = Robolectric.buildActivity(TestActivity2.class).setup().get();
        MulAdapter first = new MulAdapter(activity, options("甲", "乙", "丙"));
        // Marks 丙 as checked in the first list by its SelectData.
        first.EditDate(new String[]{"丙"});
        new MulAdapter(activity, options("丁"));
        // getView with no convertView and no parent builds a fresh row for position 2.
        CheckBox third = first.getView(2, null, null).findViewById(R.id.radioButton);
        // Building a second MulAdapter must leave the first list's checked row in place.
        assertTrue("a second multi-choice list leaves the first one's marks", third.isChecked());
        SingleAdapter single = new SingleAdapter(activity, options("甲"));
        // The list is replaced by a longer one, so position 2 exists only in the new list.
        single.setAdapter(options("甲", "乙", "丙"));
        int[] tapped = {-1};
        single.setiOnItemClick(position -> tapped[0] = position);
        single.getView(2, null, null).findViewById(R.id.ll_check).performClick();
        assertEquals("a row past the first list's length can be tapped", 2, tapped[0]);
        TableRecycleListAdapter table = new TableRecycleListAdapter();
        // Starts from a null list; the single setAddData call must give a count of 1.
        table.setData(null);
        table.setAddData(new ColumnValue.InputTableValueBean());
        assertEquals(1, table.getItemCount());
    }
}
