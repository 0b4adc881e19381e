/*
 * Models one cross-promotion entry whose package, title, icon resource and call-to-action are
 * filled in through setters after construction. A click launches the market details page for the
 * package, records the package as clicked in a private shared-preferences file, then notifies an
 * optional listener. isHouseAdClicked reads that same file. The package must be set before a click
 * or a check, since it is both the store link and the preference key.
 */
package nativeads.HouseAds;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * One cross-promotion ad. A click is stored by package, so it outlives this object.
 */
public class HouseAdItem {

    /**
     * Name of the preferences file that maps each clicked package to true.
     */
    private static final String CLICKED_HOUSE_ADS = "clicked_house_ads";

    private Context context;
    private String appPackage;
    private String appTitle;
    private int appIconRID;
    private String callToAction;
    // -1 means not yet bound to a list position.
    private int markedPositionInList = -1;
    private HouseAdItemInterface houseAdItemInterface;

    public HouseAdItem(Context context) {
        this.context = context;
    }

    /**
     * Called by the ad view's click: opens the app's store page, remembers the click and tells
     * the listener.
     */
    public void HouseAdClick() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackage));
        // Starting an activity from a context that is not an activity, such as the application
        // context the tests pass in, requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

        // apply writes to disk in the background but updates the in-memory value at once, so a
        // listener that checks isHouseAdClicked already sees this ad as clicked.
        getClickedHouseAds().edit().putBoolean(appPackage, true).apply();

        if (houseAdItemInterface != null) {
            houseAdItemInterface.HouseAdClicked();
        }
    }

    public boolean isHouseAdClicked() {
        // Defaults to false for any package never clicked.
        return getClickedHouseAds().getBoolean(appPackage, false);
    }

    private SharedPreferences getClickedHouseAds() {
        return context.getSharedPreferences(CLICKED_HOUSE_ADS, Context.MODE_PRIVATE);
    }

    public String getAppPackage() {
        return appPackage;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public String getAppTitle() {
        return appTitle;
    }

    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

    public int getAppIconRID() {
        return appIconRID;
    }

    public void setAppIconRID(int appIconRID) {
        this.appIconRID = appIconRID;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public void setCallToAction(String callToAction) {
        this.callToAction = callToAction;
    }

    public int getMarkedPositionInList() {
        return markedPositionInList;
    }

    public void setMarkedPositionInList(int markedPositionInList) {
        this.markedPositionInList = markedPositionInList;
    }

    public void setHouseAdItemInterface(HouseAdItemInterface houseAdItemInterface) {
        this.houseAdItemInterface = houseAdItemInterface;
    }

    public interface HouseAdItemInterface {
        void HouseAdClicked();
    }
}
