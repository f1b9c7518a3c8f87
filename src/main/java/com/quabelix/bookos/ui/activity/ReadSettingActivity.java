/*
 * Lets the reader change reading-style settings, writing each choice to
 * ReadSettingSharedPreferences as soon as it is tapped. configViews highlights the stored choice
 * in three button groups (first-line indentation, page-flip mode, simplified/traditional text); in
 * each group a button's array index is the value that gets saved. It also wires the sound switch,
 * cache clearing and a paragraph-spacing dialog. That dialog lists options through
 * ShowLineSpaceAdapter, whose checked state lives in the static isSelected map shared with the
 * item click listeners. bookType chooses between local-book and bookstore-book spacing, which use
 * different scales, and leaving by the back icon or key returns RESULT_OK.
 */
package com.quabelix.bookos.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;
import com.quabelix.bookos.base.BaseBindingActivity;
import com.quabelix.bookos.databinding.ActivityReadSettingBinding;
import com.quabelix.bookos.db.sharedp.ReadSettingSharedPreferences;
import com.quabelix.bookos.ui.dialog.ClearCacheDialog;
import com.quabelix.bookos.ui.read.page.PageMode;
import com.quabelix.bookos.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 阅读样式设置界面
 */
public class ReadSettingActivity extends BaseBindingActivity {

    /**
     * Maps each position to its checked state for the spacing dialog's radio buttons. Each new
     * ShowLineSpaceAdapter replaces it, getView reads it and the item click listeners rewrite it.
     */
    private static HashMap<Integer, Boolean> isSelected;//选中文本
    private ActivityReadSettingBinding viewBinding;
    private Dialog optionDialog;
    private static final int LINE_SPACE = 1;
    private static final int PARAGRAPH_SPACE = 2;
    private ReadSettingSharedPreferences readSettingSharedPreferences;
    private ShowLineSpaceAdapter tempadapter;
    private int[] indentationId;
    private AppCompatImageView[] indentationView;
    private int[] flipPatternId;
    private AppCompatTextView[] flipPatternView;
    private int[] lanagerId;
    private AppCompatTextView[] lanagerView;
    /**
     * -1 selects local-book paragraph spacing, stored as 0..2. Any other value, including the
     * default 0 when the extra is absent, selects bookstore spacing, stored as 0, 10, ... 90.
     */
    private int bookType;
    /**
     * Context of the spacing dialog currently open. getView inflates rows with it, so it is set
     * before the adapter is attached.
     */
    private Context dlogappContext;

    @Override
    public ViewBinding getViewBinding() {
        viewBinding = ActivityReadSettingBinding.inflate(getLayoutInflater());
        return viewBinding;
    }

    @Override
    public void initData() {
        // configViews and every listener use this instance, so it must be set before configViews
        // runs.
        readSettingSharedPreferences = ReadSettingSharedPreferences.getInstance();
        Intent intent = getIntent();
        bookType = intent.getIntExtra("bookType", 0);
    }

    @Override
    public void configViews() {
        viewBinding.readStyleSettingBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                turnGoReadActivity();
            }
        });
        // Array position doubles as the stored indentation value: null_indentation is 0,
        // one_indentation 1, two_indentation 2. The matching button gets style_backgroud and the
        // rest get trans_bg.
        indentationId = new int[]{R.id.null_indentation, R.id.one_indentation, R.id.two_indentation};
        indentationView = new AppCompatImageView[indentationId.length];
        for (int i = 0; i < indentationId.length; i++) {
            indentationView[i] = findViewById(indentationId[i]);
            indentationView[i].setOnClickListener(indentationClickListener);
            if (i == readSettingSharedPreferences.getfristLineIndentation()) {
                indentationView[i].setBackgroundResource(R.mipmap.style_backgroud);
            } else {
                indentationView[i].setBackgroundResource(R.mipmap.trans_bg);
            }
        }
        // This order fixes the number saved by setFlipModel: none 0, cover 1, simulation 2, scroll
        // 3, slide 4.
        flipPatternId = new int[]{
                R.id.flip_page_none_text,
                R.id.flip_page_cover_text,
                R.id.flip_page_simulation_text,
                R.id.flip_page_scroll_text,
                R.id.flip_page_slide_text};
        flipPatternView = new AppCompatTextView[flipPatternId.length];
        for (int i = 0; i < flipPatternId.length; i++) {
            flipPatternView[i] = findViewById(flipPatternId[i]);
            flipPatternView[i].setOnClickListener(flipPatternClickListener);
            if (i == readSettingSharedPreferences.getFlipModel()) {
                flipPatternView[i].setBackgroundResource(R.mipmap.style_backgroud);
            } else {
                flipPatternView[i].setBackgroundResource(R.mipmap.trans_bg);
            }
        }
        // Index 0 is simplified and 1 is traditional, matching the values read by getLanguage and
        // saved by setLanguage.
        lanagerId = new int[]{
                R.id.language_simplified_text,
                R.id.language_Traditional_text};
        lanagerView = new AppCompatTextView[lanagerId.length];
        for (int i = 0; i < lanagerId.length; i++) {
            lanagerView[i] = findViewById(lanagerId[i]);
            lanagerView[i].setOnClickListener(languageClickListener);
            if (i == readSettingSharedPreferences.getLanguage()) {
                lanagerView[i].setBackgroundResource(R.mipmap.style_backgroud);
            } else {
                lanagerView[i].setBackgroundResource(R.mipmap.trans_bg);
            }
        }
        viewBinding.soundFlipSwitchBtn.setOnClickListener(new SoundSwitchOnClickListener());
        viewBinding.paragraphSpaceLayout.setOnClickListener(new SetParagraphSpace());
        // The summary shows the stored value as is. For example, local spacing 2 shows "2" and
        // bookstore spacing 30 shows "30".
        if (bookType == -1) {
            viewBinding.paragraphSpaceText.setText(String.valueOf(readSettingSharedPreferences.getParagraphSpaceLocal()));
        } else {
            viewBinding.paragraphSpaceText.setText(String.valueOf(readSettingSharedPreferences.getParagraphSpaceBkshop()));
        }
        viewBinding.clearCacheLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClearCacheDialog clearCacheDialog = ClearCacheDialog.getInstance(ReadSettingActivity.this, 0);
                clearCacheDialog.showView();
            }
        });
        // The switch starts from the stored value. This keeps it in step with
        // SoundSwitchOnClickListener, which only inverts the stored value.
        viewBinding.soundFlipSwitchBtn.setChecked(readSettingSharedPreferences.getSoundSwtich());
    }


    private class SetParagraphSpace implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            paragraphSpaceDialog();
        }

    }

    private class SoundSwitchOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Flips the stored flag instead of reading the switch, relying on the two having been
            // synced in configViews.
            readSettingSharedPreferences.setSoundSwitch(!readSettingSharedPreferences.getSoundSwtich());
        }

    }

    private void paragraphSpaceDialog() {
        // A new dialog and adapter are built on every tap, so isSelected is rebuilt from the
        // current preference each time.
        optionDialog = new Dialog(this, R.style.NoticeDialog);
        optionDialog.setContentView(R.layout.dialog_set_paragraph);
        TextView title = optionDialog.findViewById(R.id.title_format);
        title.setText("段间距");
        dlogappContext = optionDialog.getContext();
        ListView lv = optionDialog.findViewById(R.id.lv);
        //属性设置
        WindowManager.LayoutParams wl = optionDialog.getWindow().getAttributes();
        // The dialog is 70% of the screen width, for example 756 px on a 1080 px screen.
        wl.width = (int) (ScreenUtils.getScreenWidth() * 0.7);
        optionDialog.getWindow().setAttributes(wl);
        optionDialog.show();
        // Items are raw indices: 0..2 for local books, 0..9 for bookstore books. The adapter and
        // listeners scale bookstore indices by 10.
        List<Integer> list1 = new ArrayList<>();
        if (bookType == -1) {
            for (int i = 0; i < 3; i++) {
                list1.add(i);
            }
        } else {
            for (int i = 0; i < 10; i++) {
                list1.add(i);
            }
        }
        tempadapter = new ShowLineSpaceAdapter(list1, PARAGRAPH_SPACE);
        lv.setAdapter(tempadapter);
        // The click listener must use the same scale as the adapter, hence the same bookType test.
        if (bookType == -1) {
            lv.setOnItemClickListener(paragraphSpaceItemclickLocal);
        } else {
            lv.setOnItemClickListener(paragraphSpaceItemclick);
        }
        optionDialog.findViewById(R.id.cancle_layout).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                optionDialog.dismiss();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean onKeyDownBackBtn = false;
        // Back is consumed here by returning true, so the result is set before finishing and super
        // does not handle the key as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            turnGoReadActivity();
            onKeyDownBackBtn = true;
        } else {
            onKeyDownBackBtn = super.onKeyDown(keyCode, event);
        }
        return onKeyDownBackBtn;
    }

    /**
     * 本地书籍的段间距
     */
    AdapterView.OnItemClickListener paragraphSpaceItemclickLocal = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View converView, int position, long id) {
            // The holder comes from the clicked row's tag, set in getView. RadioButton.toggle only
            // checks and never unchecks, so afterwards the clicked button is always checked.
            ViewHolder holder = (ViewHolder) converView.getTag();
            holder.rdbtn.toggle();
            // Clears every entry before marking the clicked position, which leaves at most one
            // true entry. notifyDataSetChanged then redraws the rows from the map.
            Iterator<Map.Entry<Integer, Boolean>> it = getIsSelected().entrySet()
                    .iterator();
            while (it.hasNext()) {
                Map.Entry<Integer, Boolean> entry = it.next();
                entry.setValue(false);
            }
            getIsSelected().put(position, holder.rdbtn.isChecked());
            tempadapter.notifyDataSetChanged();
            // Local spacing stores the position itself (0 to 2), and the summary shows the same
            // number.
            readSettingSharedPreferences.setParagraphSpaceLocal(position);
            viewBinding.paragraphSpaceText.setText(String.valueOf(position));
            optionDialog.dismiss();
        }
    };
    /**
     * 书城书籍的段间距
     */
    AdapterView.OnItemClickListener paragraphSpaceItemclick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View converView, int position, long id) {
            ViewHolder holder = (ViewHolder) converView.getTag();
            holder.rdbtn.toggle();
            Iterator<Map.Entry<Integer, Boolean>> it = getIsSelected().entrySet()
                    .iterator();
            while (it.hasNext()) {
                Map.Entry<Integer, Boolean> entry = it.next();
                entry.setValue(false);
            }
            getIsSelected().put(position, holder.rdbtn.isChecked());
            tempadapter.notifyDataSetChanged();
            // Bookstore spacing stores the position times ten. Tapping the fourth row (position 3)
            // saves and shows 30.
            readSettingSharedPreferences.setParagraphSpaceBkshop(position * 10);
            viewBinding.paragraphSpaceText.setText(String.valueOf(position * 10));
            optionDialog.dismiss();
        }
    };

    private static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    /**
     * Caches one row's views. It is stored as the row's tag, so getView can reuse recycled rows
     * and the click listeners can reach the radio button.
     */
    static class ViewHolder {
        TextView text;
        RadioButton rdbtn;
        LinearLayout lay;

        ViewHolder(View base) {
            text = base
                    .findViewById(R.id.text1_linespace);
            rdbtn = base
                    .findViewById(R.id.RadioButton1);
            lay = base.findViewById(R.id.item_line);
        }
    }

    /**
     * Lists spacing options and checks the row that matches the stored setting. index selects the
     * mode: LINE_SPACE shows value*5, PARAGRAPH_SPACE shows the raw value or value*10 depending on
     * bookType, and 3 shows the raw value. Only PARAGRAPH_SPACE is passed in this class.
     */
    private class ShowLineSpaceAdapter extends BaseAdapter {
        private int index;
        private List<Integer> list;

        ShowLineSpaceAdapter(List<Integer> list1, int index) {
            list = list1;
            this.index = index;
            // Replaces the shared static map, so any earlier dialog's selection state is dropped.
            isSelected = new HashMap<Integer, Boolean>();
            initDate();//初始化数据
        }

        //初始化数据
        private void initDate() {
            // Line spacing is compared in steps of 5: with a stored line space of 15, only
            // position 3 is marked.
            if (index == LINE_SPACE) {
                for (int i = 0; i < list.size(); i++) {
                    if (i * 5 == readSettingSharedPreferences.getLineSpace()) {
                        getIsSelected().put(i, true);
                    } else {
                        getIsSelected().put(i, false);
                    }
                }
            }
            if (index == PARAGRAPH_SPACE) {
                for (int i = 0; i < list.size(); i++) {
                    if (bookType == -1) {
                        if (i == readSettingSharedPreferences.getParagraphSpaceLocal()) {
                            getIsSelected().put(i, true);
                        } else {
                            getIsSelected().put(i, false);
                        }
                    } else {
                        // Bookstore spacing is compared in steps of 10. A stored 40 marks position
                        // 4, while a stored value that is not a multiple of 10 in 0..90 marks no
                        // row.
                        if (i * 10 == readSettingSharedPreferences.getParagraphSpaceBkshop()) {
                            getIsSelected().put(i, true);
                        } else {
                            getIsSelected().put(i, false);
                        }
                    }
                }
            }
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // Inflated from the dialog's context captured in paragraphSpaceDialog. The holder
                // is attached as the tag so recycled rows skip the lookups.
                convertView = LayoutInflater.from(dlogappContext).inflate(R.layout.item_linespace, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (index == LINE_SPACE) {
                holder.text.setText(String.valueOf(list.get(position) * 5));
            }
            if (index == PARAGRAPH_SPACE) {
                if (bookType == -1) {
                    holder.text.setText(String.valueOf(list.get(position)));
                } else {
                    holder.text.setText(String.valueOf(list.get(position) * 10));
                }
            }
            if (index == 3) {
                holder.text.setText(String.valueOf(list.get(position)));
            }
            // The checked state is set on every bind, recycled rows included, so a reused row
            // never keeps an old check.
            holder.rdbtn.setChecked(getIsSelected().get(position));
            return convertView;
        }
    }

    /**
     * 返回到阅读界面
     */
    private void turnGoReadActivity() {

        // Every setting was already saved when it was tapped. The result carries RESULT_OK and an
        // empty intent.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();

    }

    // 设置页 点击事件
    View.OnClickListener indentationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Walks every button: the tapped one is highlighted and its index saved, and all
            // others get trans_bg.
            for (int i = 0; i < indentationView.length; i++) {
                if (view == indentationView[i]) {
                    indentationView[i].setBackgroundResource(R.mipmap.style_backgroud);
                    readSettingSharedPreferences.setfristLineIndentation(i);
                } else {
                    indentationView[i].setBackgroundResource(R.mipmap.trans_bg);
                }

            }
        }
    };

    // 设置页 点击事件
    View.OnClickListener flipPatternClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            for (int i = 0; i < flipPatternView.length; i++) {

                if (view == flipPatternView[i]) {
                    flipPatternView[i].setBackgroundResource(R.mipmap.style_backgroud);
                    // Saves both the numeric index and a PageMode. The switch maps the view id to
                    // the enum, with SIMULATION as the fallback.
                    readSettingSharedPreferences.setFlipModel(i);
                    PageMode pageMode;
                    switch (view.getId()) {
                        case R.id.flip_page_none_text:
                            pageMode = PageMode.NONE;
                            break;
                        case R.id.flip_page_cover_text:
                            pageMode = PageMode.COVER;
                            break;
                        case R.id.flip_page_simulation_text:
                            pageMode = PageMode.SIMULATION;
                            break;
                        case R.id.flip_page_scroll_text:
                            pageMode = PageMode.SCROLL;
                            break;
                        case R.id.flip_page_slide_text:
                            pageMode = PageMode.SLIDE;
                            break;
                        default:
                            pageMode = PageMode.SIMULATION;
                    }
                    readSettingSharedPreferences.setPageMode(pageMode);
                } else {
                    flipPatternView[i].setBackgroundResource(R.mipmap.trans_bg);
                }

            }
        }
    };
    // 设置页 点击事件
    View.OnClickListener languageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            for (int i = 0; i < lanagerView.length; i++) {

                if (view == lanagerView[i]) {
                    lanagerView[i].setBackgroundResource(R.mipmap.style_backgroud);
                    // Saves 0 for simplified or 1 for traditional, following the lanagerId order.
                    readSettingSharedPreferences.setLanguage(i);
                } else {
                    lanagerView[i].setBackgroundResource(R.mipmap.trans_bg);
                }

            }
        }
    };

}
