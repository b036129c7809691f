/*
 * Reformats a phone number as it is typed into groups of 3, 4 and 4 digits separated by spaces.
 * beforeTextChanged records the old length and space count, and onTextChanged copies the new text
 * into temp and decides whether to reformat. afterTextChanged strips the spaces from temp, inserts
 * new ones at positions 3 and 8, writes the text back, and moves the cursor forward by the number
 * of spaces added.
 */
package com.calretor.plus.citydelivery.client.utils;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.TextView;

import com.calretor.plus.citydelivery.client.AppContext;

/**
 * 添加手机号码显示格式的类
 */

public final class PhoneNumberFormatter {

    /**
     * 给文本框添加格式，需要 实现textwatcher接口
     *
     */
    public static void addPhoneFormatter(final TextView textView) {
        textView.addTextChangedListener(new TextWatcher() {
            int beforeLength = 0;
            int onChangeLength = 0;
            //是否需要改变字符串
            boolean change = false;
            //控制光标的位置
            int index = 0;
            //输入的字符串
            private StringBuffer temp = new StringBuffer();
            //空格的个数
            int spaceCount = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //保留字符串的长度
                beforeLength = s.length();
                if (temp.length() > 0) {
                    temp.delete(0, temp.length());
                }
                //用来计算空格的个数
                spaceCount = 0;
                //循环字符串，计算空格。
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) == ' ') {
                        spaceCount++;
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //控制要输入字符串长度。
                onChangeLength = s.length();
                //记录当前输入的内容
                temp.append(s.toString());

                // No reformat is done when the length is unchanged or is 2 or less. If change is
                // already true, this call comes from the setText in afterTextChanged, so it is
                // reset to stop the rewrite from running again.
                if (onChangeLength == beforeLength || onChangeLength <= 2 || change) {
                    //不需要改变文本内容
                    change = false;
                } else {
                    change = true;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 手机号已超过11位，删除多余的字符。
                if (s.length() == 14) {
                    // Length 14 is 12 digits plus two spaces. The last character of temp is
                    // dropped, and the rewrite below, triggered by the length change, writes back
                    // 11 digits.
                    ToastUtil.showToast(AppContext.getInstance(), "您输入的手机号已满11位");
                    temp.deleteCharAt(temp.length() - 1);
                }

                //需要改变内容
                if (change) {
                    //光标的位置
                    index = textView.getSelectionEnd();
                    //循环去除空格
                    for (int i = 0; i < temp.length(); ) {
                        if (temp.charAt(i) == ' ') {
                            temp.deleteCharAt(i);
                        } else {
                            i++;
                        }
                    }
                    //循环加入空格   当长度为3和8的位置加入
                    //统计空格的个数  与之前进行比较，看看需不需要修改光标的位置
                    int spacesAdded = 0;
                    // Inserting at 3 shifts the rest right, so the next space lands at 8 in the
                    // grown buffer: "13812345678" becomes "138 1234 5678".
                    for (int i = 0; i < temp.length(); i++) {
                        if (i == 3 || i == 8) {
                            //加入特定的字符  空格
                            temp.insert(i, ' ');
                            spacesAdded++;
                        }
                    }
                    //需要修改光标的位置
                    if (spacesAdded > spaceCount) {
                        // E.g. typing "1" after "138" gives index 4, with no earlier spaces and
                        // one added, so the cursor moves to 5, after "138 1".
                        index += (spacesAdded - spaceCount);
                    }
                    String str = temp.toString();
                    if (index > str.length()) {
                        index = str.length();
                    } else if (index < 0) {
                        index = 0;
                    }
                    textView.setText(str);
                    Selection.setSelection(textView.getEditableText(), index);
                    change = false;
                }
            }
        });

    }
}
