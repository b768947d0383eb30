/*
 * A row with a title, an on/off switch and a spinner of option strings, whose state lives in a
 * SwitchClickListener, which the main constructor takes as a PopListSwitcherModel. Tapping the
 * switch area flips the listener's state, and the spinner is enabled only while that state is on;
 * picking an entry stores it as the current option. When the row is editable a sentinel entry is
 * appended to the option list, and picking it opens a BottomButtonDialog with a text field:
 * Confirm inserts the typed value before the sentinel, selects it and saves the list without the
 * sentinel, while Cancel restores the selection recorded when the spinner was touched.
 */
package com.pelnerex.core.devfeature.devpanel.item.poplistswitcher;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelnerex.core.R;
import com.pelnerex.core.devfeature.devpanel.dialog.BottomButtonDialog;
import com.pelnerex.core.devfeature.devpanel.dialog.DialogBottomBtn;
import com.pelnerex.core.model.UniqueArrayList;
import com.pelnerex.core.util.ToastUtil;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.List;

/**
 * 下拉切换列表
 */
public class PopListSwitcherItem extends LinearLayout {
    /**
     * Sentinel shown as the last spinner entry when adding is allowed; the padding spaces are part
     * of the value, and selection and saving compare against this exact string.
     */
    private static final String ADD_NEW_H5HOST = "   Add   ";
    private Context context;
    private View view;
    //下拉列表的数据列表
    private UniqueArrayList<String> stringList;
    private SwitchButton switchBtn;
    private Spinner popListView;
    private TextView titleView;
    private View switchClickContainer;

    private SwitchClickListener switchClickListener;
    private Handler handler;
    /**
     * Starts as true, so a constructor that does not assign it, such as the deprecated
     * six-argument one, produces an editable list.
     */
    private boolean isAddAble = true;
    private String defaultEditValue;
    private boolean isEditNum;
    /**
     * Position selected just before the user opened the spinner; Cancel in the add dialog goes
     * back to it so the sentinel does not stay selected.
     */
    private int lastChooseIndex = 0; //上一次选中的位置
    private String editDialogTitle;

    /**
     * 带下拉列表的开关切换Item
     *
     * @param context
     * @param model 相关信息
     */
    public PopListSwitcherItem(Context context, PopListSwitcherModel model) {
        super(context);
        this.context = context;
        handler = new Handler();
        switchClickListener = model;
        // The model serves both as listener and as source of the editing settings, which are read
        // only when it reports itself editable; the title comes from its mock config name.
        stringList = switchClickListener.getCurrentMockOptionList();
        isAddAble = model.isEditable();
        if (isAddAble) {
            defaultEditValue = model.getDefaultEditValue();
            isEditNum = model.isEditNum();
            editDialogTitle = model.getEditDialogTitle();
        }
        findViews();
        initView(model.getMockConfig().getName());
    }

    /**
     * 带下拉列表的开关切换Item，下拉列表中的内容不可编辑
     *
     * @param context             上下文
     * @param title               标题
     * @param switchClickListener 回调接口
     */
    @Deprecated
    public PopListSwitcherItem(Context context, String title,
                               SwitchClickListener switchClickListener) {
        super(context);
        this.context = context;
        handler = new Handler();
        this.switchClickListener = switchClickListener;
        stringList = switchClickListener.getCurrentMockOptionList();
        // This constructor never offers the add entry.
        isAddAble = false;
        findViews();
        initView(title);
    }

    /**
     * 带下拉列表的开关切换Item
     *
     * @param context              上下文
     * @param title                标题
     * @param editDialogTitle      编辑弹框标题
     * @param defaultEditValue     默认编辑值
     * @param isEditNum            是否是数字编辑框
     * @param switchClickListener  回调接口
     */
    @Deprecated
    public PopListSwitcherItem(Context context, String title,
                               String editDialogTitle,
                               String defaultEditValue,
                               boolean isEditNum,
                               SwitchClickListener switchClickListener) {
        super(context);
        this.context = context;
        handler = new Handler();
        this.switchClickListener = switchClickListener;
        this.defaultEditValue = defaultEditValue;
        stringList = switchClickListener.getCurrentMockOptionList();
        this.isEditNum = isEditNum;
        this.editDialogTitle = editDialogTitle;
        findViews();
        initView(title);
    }


    private void findViews() {
        view = LayoutInflater.from(context).inflate(R.layout.item_pop_list_switcher, this, true);
        switchBtn = view.findViewById(R.id.switch_btn);
        popListView = view.findViewById(R.id.pop_list);
        titleView = view.findViewById(R.id.title_tv);
        switchClickContainer = view.findViewById(R.id.switch_click_container);
    }

    private void initView(String title) {
        initTitleView(title);
        refreshSwitcherState(true);
        initSwitchBtn();
        initPopList();
    }

    private void initTitleView(String title) {
        titleView.setText(title);
    }

    private void refreshSwitcherState(boolean isRefreshImmediately) {
        if (isRefreshImmediately) {
            switchBtn.setCheckedImmediatelyNoEvent(switchClickListener.getMockState());
        } else {
            switchBtn.setChecked(switchClickListener.getMockState());
        }
        // The spinner follows the state read back from the listener, so options cannot be changed
        // while the mock is off.
        popListView.setEnabled(switchClickListener.getMockState());
    }

    /**
     * 点击开关按钮之后执行的动作
     */
    private void initSwitchBtn() {
        switchClickContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                switchClickListener.setMockState(!switchClickListener.getMockState());
                refreshSwitcherState(false);
            }
        });
    }

    /**
     * 初始化 PoplistView
     */
    private void initPopList() {

        if (isAddAble) {
            // The sentinel goes into the same list object that is later passed to
            // saveMockOptionList, so it has to be removed again before saving, as the Confirm
            // handler does.
            stringList.add(ADD_NEW_H5HOST);
        }
        popListView.setAdapter(getStringPopListAdapter(stringList));
        //刚进行初始化的时候，我们会设置当前spinner所显示的内容；
        popListView.setSelection(stringList.indexOf(switchClickListener.getCurrentMockString()), true);
        popListView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                lastChooseIndex = popListView.getSelectedItemPosition(); //记录上一次选中的位置
                // Returning false lets the spinner still handle the touch and open its dropdown;
                // the touch only records the position before a new choice.
                return false;
            }
        });
        popListView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView,
                                       View view,
                                       int pos, long id) {
                // The adapter here is always one built by getStringPopListAdapter, so the cast
                // holds; empty strings are ignored.
                String selectedString = ((ArrayAdapter<String>) adapterView.getAdapter()).getItem(pos);
                if (TextUtils.isEmpty(selectedString)) return;

                // Any real option becomes the listener's current option; the sentinel instead
                // opens the add dialog, and it is only in the list when isAddAble is true.
                if (!selectedString.equals(ADD_NEW_H5HOST)) {
                    switchClickListener.setCurrentMockString(selectedString);
                    return;
                }
                if (isAddAble) showAddOptionDialog();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    private void showAddOptionDialog() {
        final EditText editText = getEditText();
        // Not cancelable, so only the two buttons close it; the text area grows to at most 150 px,
        // and the title header is omitted when editDialogTitle is null or empty.
        new BottomButtonDialog(context).showTitleDialog(false, true,
                150,
                editDialogTitle,
                editText,
                new DialogBottomBtn(context,
                        "Cancel",
                        new DialogBottomBtn.OnClickBottomBtn() {
                            @Override
                            public void onClick(Dialog dialog) {
                                dialog.dismiss();
                                hideKeyBoard(editText);
                                // Putting back the earlier selection moves the spinner off the
                                // sentinel the user just picked.
                                popListView.setSelection(lastChooseIndex, true);
                            }
                        }),
                new DialogBottomBtn(context, "Confirm", new DialogBottomBtn.OnClickBottomBtn() {
                    @Override
                    public void onClick(Dialog dialog) {
                        String inputText = editText.getText().toString().trim();
                        // Blank input after trimming and the unchanged default value are refused;
                        // the toast leaves the dialog open so the user can type again.
                        if (TextUtils.isEmpty(inputText)
                                || inputText.equals(ADD_NEW_H5HOST)
                                || inputText.equals(defaultEditValue)) {
                            ToastUtil.toastShort(context, "您输入了无效字符，请重新输入");
                            return;
                        }
                        dialog.dismiss();
                        hideKeyBoard(editText);
                        // Worked example: options [a, b] plus the sentinel give [a, b, Add];
                        // typing c inserts at index 2 for [a, b, c, Add], the new adapter is
                        // selected at size minus 2, which is 2 (c), and dropping the last element
                        // leaves [a, b, c] to save.
                        stringList.add(stringList.size() - 1, inputText);
                        popListView.setAdapter(getStringPopListAdapter(stringList));
                        popListView.setSelection(stringList.size() - 2, true);
                        stringList.remove(stringList.size() - 1);//remove for not save
                        switchClickListener.saveMockOptionList(stringList);//save
                    }
                }));
    }

    private EditText getEditText() {
        EditText input = new EditText(context);
        // Numeric input type only for number editing; the field starts with the default value,
        // which Confirm refuses unless it is changed.
        if (isEditNum) {
            input.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        input.setText(defaultEditValue);
        input.setBackground(null);
        input.setTextSize(13);
        input.setGravity(4);
        showKeyBoard(input);
        setCursorMoveEnd(input);
        return input;
    }

    private void showKeyBoard(final EditText edit) {
        // The EditText is made before showTitleDialog shows the dialog, so the keyboard request is
        // delayed 200 ms instead of being made at once; a missing InputMethodManager just skips
        // it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) edit.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager == null) return;

                inputManager.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 200);
    }

    private void hideKeyBoard(EditText input) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager == null) return;

                // Hides the keyboard using this row's window token, posted 200 ms later, after
                // dismiss has already been called.
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }, 200);
    }

    /**
     * 获得焦点时把光标移到文字末尾；
     *
     * @param edit
     */
    private void setCursorMoveEnd(final EditText edit) {
        edit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocused) {
                if (!isFocused) return;

                //获得焦点后稍作延迟再移动光标；
                PopListSwitcherItem.this.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Placing the cursor after the last character lets a prefilled default be
                        // extended directly; losing focus does nothing.
                        edit.setSelection(edit.getText().length());
                    }
                }, 50);
            }
        });
    }

    /**
     * 获取收藏的H5所对应的下拉菜单的适配器
     *
     * @param h5HostStringList
     * @return
     */
    private ArrayAdapter<String> getStringPopListAdapter(List<String> h5HostStringList) {
        // The adapter is backed by the given list with the item_spin_switch_host row layout; a new
        // adapter is built whenever the add dialog changes the list.
        return new ArrayAdapter<>(context, R.layout.item_spin_switch_host, h5HostStringList);
    }

    /**
     * 开关按钮的点击事件；
     */
    public interface SwitchClickListener {
        void setMockState(boolean newState);

        String getCurrentMockString();

        void setCurrentMockString(String newString);

        /**
         * Supplies the list the row shows and edits; saveMockOptionList receives it back without
         * the sentinel after an option is added.
         */
        UniqueArrayList<String> getCurrentMockOptionList();

        void saveMockOptionList(UniqueArrayList<String> currentOptionList);

        boolean getMockState();
    }

}
