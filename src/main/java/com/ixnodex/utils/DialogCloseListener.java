/*
 * Callback that receives the closed dialog together with a list of daily value records.
 */
package com.ixnodex.utils;

import android.content.DialogInterface;

import com.ixnodex.dto.DailyValueJsonDto;

import java.util.ArrayList;

public interface DialogCloseListener
{
    public void handleDialogClose(DialogInterface dialog, ArrayList<DailyValueJsonDto> dailyValueJsonDtoArraylist);
}
