/*
 * Builds a pool of cross-promotion ad items from three parallel resource arrays and hands them out
 * to list positions. Each item stores one marked position, with -1 meaning unbound, and repeated
 * requests for a bound position return the same item. Clicking any item refreshes the pool, which
 * drops clicked items and notifies the registered listener. While the device is offline, no ad is
 * handed out.
 */
package nativeads.HouseAds;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.Log;

import com.lanbenix.makkahwallpapers.R;

import helper.Utils;

import java.util.ArrayList;

public class HouseAdsManager {

    private ArrayList<HouseAdItem> listOfHouseAds = new ArrayList<>();
    public HouseAdsManagerInterface houseAdsManagerInterface;

    private Context context;

    /**
     * The package, name and icon arrays are read at the same index, so the name and icon arrays
     * need at least as many entries as the package array; an icon entry that is not a resource
     * gives -1 as its id.
     */
    public HouseAdsManager(Context context)
    {
        this.context = context;

        String[] appPackagesForHouseAds = this.context.getResources().getStringArray(R.array.cross_app_ids);
        String[] appNamesForHouseAds = this.context.getResources().getStringArray(R.array.cross_app_names);
        TypedArray appIconResources = this.context.getResources().obtainTypedArray(R.array.cross_icons);

        for (int i = 0; i < appPackagesForHouseAds.length; i++) {

            HouseAdItem houseAdItem = new HouseAdItem(this.context);
            houseAdItem.setAppPackage(appPackagesForHouseAds[i]);
            houseAdItem.setAppTitle(appNamesForHouseAds[i]);
            houseAdItem.setAppIconRID(appIconResources.getResourceId(i, -1));
            houseAdItem.setCallToAction(this.context.getString(R.string.house_ad_btn_install));
            // The click callback of every item refreshes the whole pool, so a clicked item leaves
            // the list on that refresh.
            houseAdItem.setHouseAdItemInterface(new HouseAdItem.HouseAdItemInterface() {
                @Override
                public void HouseAdClicked() {
                    RefreshListOfHouseAds();
                }
            });

            listOfHouseAds.add(houseAdItem);
        }

        // Resource ids are copied out before recycling, since the TypedArray cannot be read
        // afterwards.
        appIconResources.recycle();

        // This first refresh runs before any listener can be set, so it only filters the list.
        RefreshListOfHouseAds();
    }

    // Drops ads that were already clicked and notifies the listener.
    private void RefreshListOfHouseAds()
    {
        LogToConsole("Zove refresh liste");

        // Collecting the kept items into a separate list avoids removing from the list during the
        // for-each loop, which would throw ConcurrentModificationException.
        ArrayList<HouseAdItem> tempList = new ArrayList<>();

        for (HouseAdItem houseAdObject : listOfHouseAds) {
            if(!houseAdObject.isHouseAdClicked()) {
                tempList.add(houseAdObject);
            }
        }

        listOfHouseAds = new ArrayList<>();
        for (HouseAdItem houseAdObject : tempList) {
            listOfHouseAds.add(houseAdObject);
        }

        LogToConsole("Duzina liste je " + listOfHouseAds.size());

        // The listener is optional; without one the refresh only updates the pool.
        if(houseAdsManagerInterface != null) {
            houseAdsManagerInterface.loadedStateChanged();
        }
    }


    /**
     * Unbinds every item marked with this position, so the next request for it takes an unbound
     * item.
     */
    public void UnMarkAdForPosition(int requestedPosition)
    {
        for (HouseAdItem houseAdTemp : listOfHouseAds) {
            if (houseAdTemp.getMarkedPositionInList() == requestedPosition) {
                houseAdTemp.setMarkedPositionInList(-1);
            }
        }
    }

    /**
     * Linear search that returns the first item bound to the position, or null if none is.
     */
    public HouseAdItem findMarkedAdForPostion(int requestedPosition) {
        HouseAdItem returnItem = null;

        for (HouseAdItem houseAdTemp : listOfHouseAds) {
            if (houseAdTemp.getMarkedPositionInList() == requestedPosition) {
                returnItem = houseAdTemp;
                break;
            }
        }

        return returnItem;
    }

    /**
     * Example: with three unbound items, a request for 5 binds and returns the first, a second
     * request for 5 returns that same item, and a request for 9 binds the second; once no unbound
     * item is left, new positions get null.
     */
    public HouseAdItem ReturnHouseAdItemForPosition(int requestedPosition)
    {
        HouseAdItem requestedHouseAd = null;

        // The online check comes first, so offline requests never bind an item.
        if(!Utils.isOnline(context)) {
            LogToConsole("Nije online vraca null za zahtevanu poziciju za oglas " + requestedPosition);
            requestedHouseAd = null;
        } else {

            requestedHouseAd = findMarkedAdForPostion(requestedPosition);

            if (requestedHouseAd == null) {
                // Take the first ad not yet bound to any position.
                for (HouseAdItem houseAdTemp : listOfHouseAds) {
                    if (houseAdTemp.getMarkedPositionInList() == -1) {
                        LogToConsole("Vraca non marked house ad za konkretnu poziciju " + requestedPosition);
                        houseAdTemp.setMarkedPositionInList(requestedPosition);
                        requestedHouseAd = houseAdTemp;
                        break;
                    }
                }

                if (requestedHouseAd == null) {
                    LogToConsole("nema dostupnoh house ad-a vraca null");
                }

            } else {
                LogToConsole("Vraca marked house ad za konkretnu poziciju " + requestedPosition);
            }
        }

        return requestedHouseAd;
    }


    public void setHouseAdsManagerInterface(HouseAdsManagerInterface houseAdsManagerInterface) {
        this.houseAdsManagerInterface = houseAdsManagerInterface;
    }

    public interface HouseAdsManagerInterface {
        void loadedStateChanged();
    }

    private void LogToConsole(String messageForLog) {
        Log.i("HouseAdsManager", messageForLog);
    }

}
