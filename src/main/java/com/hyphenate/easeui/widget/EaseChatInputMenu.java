/*
 * Builds the chat input bar in code, with no layout resource. The top row holds an expanding text
 * field, a "+" toggle and a send button, and a hidden row of extra actions sits below it. Send
 * hands the typed text to the single listener stored by setChatInputMenuListener.
 * registerExtendMenuItem appends actions at runtime, each with its own listener. The extra row's
 * visibility is the shared state: "+" toggles it, and tapping any action hides it again.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The chat screen's input: a text field with a send button, and a "+" button that opens the
 * row of extra actions (pictures, files...) registered with registerExtendMenuItem.
 */
public class EaseChatInputMenu extends LinearLayout {

    private final EditText editText;
    private final LinearLayout extendMenu;
    private ChatInputMenuListener listener;

    public EaseChatInputMenu(Context context) {
        this(context, null);
    }

    public EaseChatInputMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#F5F5F5"));
        // Six density-independent pixels, reused for the padding of both rows.
        int padding = dp(6);

        LinearLayout inputRow = new LinearLayout(context);
        inputRow.setOrientation(HORIZONTAL);
        inputRow.setGravity(Gravity.CENTER_VERTICAL);
        inputRow.setPadding(padding, padding, padding, padding);
        addView(inputRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        editText = new EditText(context);
        editText.setMaxLines(4);
        // Zero width with weight 1 lets the text field take whatever width the two buttons leave.
        inputRow.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        Button moreButton = new Button(context);
        moreButton.setText("+");
        inputRow.addView(moreButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads extendMenu only when clicked, after the constructor has
                // assigned it further down.
                extendMenu.setVisibility(extendMenu.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
        });

        Button sendButton = new Button(context);
        sendButton.setText("发送");
        inputRow.addView(sendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = editText.getText().toString();
                // Whitespace-only input is ignored and stays in the field. Otherwise the untrimmed
                // text is sent, so leading and trailing spaces survive.
                if (TextUtils.isEmpty(content.trim())) {
                    return;
                }
                // The field is cleared before the listener runs, even when no listener is set; in
                // that case the text is simply dropped.
                editText.setText("");
                if (listener != null) {
                    listener.onSendMessage(content);
                }
            }
        });

        extendMenu = new LinearLayout(context);
        extendMenu.setOrientation(HORIZONTAL);
        extendMenu.setPadding(padding, padding, padding, padding);
        extendMenu.setVisibility(GONE);
        addView(extendMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setChatInputMenuListener(ChatInputMenuListener listener) {
        this.listener = listener;
    }

    /**
     * Adds an action to the extra row: its name and icon resources, and the id handed to the
     * listener when it is tapped.
     */
    public void registerExtendMenuItem(int nameRes, int drawableRes, final int itemId, final EaseChatExtendMenuItemClickListener listener) {
        // Each call appends a new item and no id is checked, so registering the same id twice
        // shows two items that report that id.
        LinearLayout item = new LinearLayout(getContext());
        item.setOrientation(VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView icon = new ImageView(getContext());
        icon.setImageResource(drawableRes);
        item.addView(icon, new LayoutParams(dp(56), dp(56)));
        TextView name = new TextView(getContext());
        name.setText(nameRes);
        name.setGravity(Gravity.CENTER);
        item.addView(name, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extra row closes before the action's listener runs.
                extendMenu.setVisibility(GONE);
                if (listener != null) {
                    listener.onClick(itemId, v);
                }
            }
        });
        // Equal weights over zero width split the row evenly; with four items, each gets a quarter
        // of its width.
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        extendMenu.addView(item, params);
    }

    private int dp(int value) {
        // Rounds to the nearest pixel. At density 1.5, 6 dp gives 9.0 + 0.5 = 9.5, truncated to 9.
        // At density 2.75, 56 dp gives 154.5, truncated to 154.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface ChatInputMenuListener {
        void onSendMessage(String content);
    }

    public interface EaseChatExtendMenuItemClickListener {
        void onClick(int itemId, View view);
    }
}
