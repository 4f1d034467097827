/*
 * Keeps a dashboard's clock text and colour values as LiveData for a screen to observe. The
 * constructor reads the current time, seeds the hour, minute, second and day-of-year text, and
 * reads a label from TimesColorService.getTimeHex(). It then starts a Timer that rewrites the
 * hour, minute and second text every second. Outside code supplies the colours through the
 * setters, and onCleared stops the timer.
 */
package com.example.pbnspectro.ui.dashboard;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.example.pbnspectro.service.TimesColorService;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class DashboardViewModel extends ViewModel {

    private final MutableLiveData<String> mHour;
    private final MutableLiveData<String> mMin;
    private final MutableLiveData<String> mSec;
    private final MutableLiveData<String> mDay;
    private Timer timer;
    private final MutableLiveData<Integer> mHourColor;
    private final MutableLiveData<Integer> mMinColor;
    private final MutableLiveData<Integer> mSecColor;
    private final MutableLiveData<String> mLabTextd;

    public DashboardViewModel() {
        // Get the current time
        Calendar c = Calendar.getInstance();
        // Calendar.HOUR is the 12-hour field, so 14:05 gives an hour of 2.
        int cHour = c.get(Calendar.HOUR);
        int cMin = c.get(Calendar.MINUTE);
        int cSec = c.get(Calendar.SECOND);
        int cDay = c.get(Calendar.DAY_OF_YEAR);

        // setValue must run on the main thread, so the constructor must too; the first timer tick
        // replaces these plain numbers at once.
        mHour = new MutableLiveData<>();mHour.setValue(String.valueOf(cHour));
        mMin = new MutableLiveData<>();mMin.setValue(String.valueOf(cMin));
        mSec = new MutableLiveData<>();mSec.setValue(String.valueOf(cSec));
        mDay = new MutableLiveData<>();mDay.setValue(String.valueOf(cDay));
        mHourColor = new MutableLiveData<>();
        mMinColor = new MutableLiveData<>();
        mSecColor = new MutableLiveData<>();

        String[] hex = TimesColorService.getTimeHex();
        System.out.println("RGB47 : "  + hex[8]);
        // Read only once, so neither this label nor the day text is ever refreshed.
        mLabTextd = new MutableLiveData<>();mLabTextd.setValue(hex[8]);

        // Start the timer only once the LiveData fields it posts to exist
        updateTime();
    }

    private void updateTime() {
        timer = new Timer();
        // The task runs on the Timer's own thread, which is why it uses postValue; with delay 0
        // and period 1000 ms it ticks at fixed delay and can drift.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Calendar c = Calendar.getInstance();
                int cHour = c.get(Calendar.HOUR);
                int cMin = c.get(Calendar.MINUTE);
                int cSec = c.get(Calendar.SECOND);

                String[] hex = TimesColorService.getTimeHex();

                // Each value is the number, a blank line, then an entry from the same getTimeHex
                // call.
                mHour.postValue(cHour + "\n\n" +hex[9]);
                mMin.postValue(cMin  + "\n\n" + hex[10]);
                mSec.postValue(cSec  + "\n\n"+ hex[11]);
            }
        }, 0, 1000);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Cancelling ends the Timer thread so it stops posting once the ViewModel is cleared.
        if (timer != null) {
            timer.cancel();
        }
    }
    public LiveData<String> getTextHour() {
        return mHour;
    }
    public LiveData<String> getTextMin() {
        return mMin;
    }
    public LiveData<String> getTextSec() {
        return mSec;
    }
    public LiveData<String> getDay() {
        return mDay;
    }
    public LiveData<String> getLabd() {
        return mLabTextd;
    }

    public LiveData<Integer> getHourColor() {
        return mHourColor;
    }
    public LiveData<Integer> getMinColor() {
        return mMinColor;
    }
    public LiveData<Integer> getSecColor() {
        return mSecColor;
    }

    /**
     * postValue allows calls from any thread; observers receive the value later on the main
     * thread, and only the last of several quick posts.
     */
    public void setHourColor(int color) {
        mHourColor.postValue(color);
    }
    public void setMinColor(int color) {
        mMinColor.postValue(color);
    }

    public void setSecColor(int color) {
        mSecColor.postValue(color);
    }
}
