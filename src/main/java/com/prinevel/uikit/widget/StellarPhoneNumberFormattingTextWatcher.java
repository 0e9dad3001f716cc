/*
 * A TextWatcher that keeps an EditText's text grouped as three characters, a dash, three more, a
 * dash and the rest. For example, 1234567 becomes 123-456-7. onTextChanged strips every dash,
 * splits the characters into groups again and writes the result back with itself detached, then
 * places the cursor so it makes up for the dashes added or removed. It handles only a single typed
 * character (before 0, count 1) or a single deleted one (before 1, count 0). Pastes and
 * replacements are left as typed.
 */
package com.prinevel.uikit.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class StellarPhoneNumberFormattingTextWatcher implements TextWatcher {
    private static final String TAG = "PhoneNumberTextWatcher";
    private EditText editText;


    public StellarPhoneNumberFormattingTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Worked case: with 123 showing, typing 4 at the end gives s = 1234 and start = 3. The
        // output is 123-4, and start moves from 3 to 5, putting the cursor after the 4.
        if(before==0&&count==1){//insert
            String value= s.toString();
            if(value!=null&&value.length()>0){
                value=value.replace("-","");
                String firstGroup = "";
                String secondGroup= "";
                String restGroup ="";
                // First group is up to three characters, second the next three, and the rest is
                // everything from index 6 on.
                if(value.length()>=3){
                    firstGroup = value.substring(0,3);
                }else if(value.length()<3){
                    firstGroup = value.substring(0,value.length());
                }
                if(value.length()>=6){
                    secondGroup=value.substring(3,6);
                    restGroup =value.substring(6,value.length());

                }else if(value.length()>3&&value.length()<6){
                    secondGroup=value.substring(3,value.length());
                }
                StringBuffer result=new StringBuffer();
                if(firstGroup!=null&&firstGroup.length()>0){
                    result.append(firstGroup);
                }
                if(secondGroup!=null&&secondGroup.length()>0){
                    result.append("-");
                    result.append(secondGroup);
                }
                if(restGroup!=null&&restGroup.length()>0){
                    result.append("-");
                    result.append(restGroup);
                }

                // setText would fire onTextChanged again, so the watcher is detached first to
                // avoid re-entering itself.
                editText.removeTextChangedListener(this);
                editText.setText(result.toString());
                // When start is on a dash, the cursor should be moved
                if(start==3||start==7){start+=2;}else{start++;}
                // To check for a cursor at the end
                if(start<=editText.getText().toString().length()){
                editText.setSelection(start);}
                else{editText.setSelection(editText.getText().toString().length());}
                // Reattached only after text and selection are final.
                editText.addTextChangedListener(this);
            }else{//empty
                editText.removeTextChangedListener(this);
                editText.setText("");
                editText.addTextChangedListener(this);

            }


        }
        // Worked case: deleting the 4 from 123-4 gives s = 123- and start = 4. This regroups to
        // 123, and since 4 exceeds the length of 3, the cursor goes to 3.
        if(before==1&&count==0){//delete
            String value= s.toString();
            if(value!=null&&value.length()>0){
                value=value.replace("-","");
                // Start 3 or 7 means a dash was deleted. For example, deleting the dash from
                // 123-456 leaves 123456, and removeCharAt drops index 2, the 3. The result
                // regroups to 124-56, so removing a dash removes the character before it.
                if(start==3){
                    value= removeCharAt(value,start-1,s.toString().length()-1);}
                else if(start==7){
                    value= removeCharAt(value,start-2,s.toString().length()-2);}
                String firstGroup = "";
                String secondGroup= "";
                String restGroup ="";
                if(value.length()>=3){
                    firstGroup = value.substring(0,3);
                }else if(value.length()<3){
                    firstGroup = value.substring(0,value.length());
                }
                if(value.length()>=6){
                    secondGroup=value.substring(3,6);
                    restGroup =value.substring(6,value.length());

                }else if(value.length()>3&&value.length()<6){
                    secondGroup=value.substring(3,value.length());
                }
                StringBuffer result=new StringBuffer();
                if(firstGroup!=null&&firstGroup.length()>0){
                    result.append(firstGroup);
                }
                if(secondGroup!=null&&secondGroup.length()>0){
                    result.append("-");
                    result.append(secondGroup);
                }
                if(restGroup!=null&&restGroup.length()>0){
                    result.append("-");
                    result.append(restGroup);
                }

                editText.removeTextChangedListener(this);
                editText.setText(result.toString());
                // After a dash deletion, the cursor steps back one to where the removed character
                // stood, for example 2 in 124-56.
                if(start==3||start==7){start--;}
                if(start<=editText.getText().toString().length()){
                    editText.setSelection(start);}
                else{editText.setSelection(editText.getText().toString().length());}
                editText.addTextChangedListener(this);
            }else{//empty
                editText.removeTextChangedListener(this);
                editText.setText("");
                editText.addTextChangedListener(this);

            }

        }
    }
    /**
     * Removes the character at pos and keeps the tail only when length > pos; otherwise it returns
     * just the first pos characters. For example, removeCharAt("12345", 2, 4) returns 1245.
     */
    public static String removeCharAt(String s, int pos,int length) {
        String textAfterPos =  "";
        if(length>pos){
            textAfterPos = s.substring(pos + 1);
        }


        return s.substring(0, pos) + textAfterPos;
    }

    @Override
    public void afterTextChanged(Editable s) {}

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
}
