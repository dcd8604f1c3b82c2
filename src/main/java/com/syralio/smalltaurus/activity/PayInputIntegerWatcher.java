/*
 * Keeps PayInputActivity's amount field parseable as an int by restoring the previous text
 * whenever an edit produces something Integer.parseInt rejects.
 */
package com.syralio.smalltaurus.activity;

import android.text.Editable;
import android.text.TextWatcher;

class PayInputIntegerWatcher implements TextWatcher {
    final PayInputActivity activity;

    PayInputIntegerWatcher(PayInputActivity a){
        activity =a;
        // skipNextChange starts true, which means beforeTextChanged records a snapshot on the
        // first edit.
        previousText="";
        skipNextChange = true;
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        // When the flag is false, this call comes from the restoring setText. The snapshot is left
        // as it is and the flag is set back to true.
        if(skipNextChange){
            previousText=s.toString();
        }else{
            skipNextChange = true;
        }
    }

    /**
     * previousText holds the last accepted text. skipNextChange is false only while a restore is
     * in progress.
     */
    String previousText;
    boolean skipNextChange;
    @Override
    public void afterTextChanged(Editable s) {
        // Empty text is allowed. For "12" followed by typing "a", "12a" fails to parse and the
        // field goes back to "12". "-5" parses and is kept, but "3000000000" is outside int range
        // and is reverted.
        if(s.toString().length()!=0){
            // Non-integer input is reverted to the previous text
            try{
                Integer.parseInt(s.toString());
            }catch (Exception e){
                // The flag is cleared before setText because setText calls beforeTextChanged
                // again. Without this, the snapshot would become the rejected text.
                skipNextChange = false;
                activity.numEdit.setText(previousText);
                // The cursor is moved to the end of the restored text.
                activity.numEdit.setSelection(previousText.length());

            }

        }



    }

}
