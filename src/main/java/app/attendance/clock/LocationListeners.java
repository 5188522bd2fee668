/*
 * Listener types for location fixes: the client calls NetworkLocationListener, which checks each
 * result before handing it to its OnLocationListener owner.
 */
package app.attendance.clock;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;

/**
 * The app's location listener types.
 */
public final class LocationListeners {

    private LocationListeners() {}

    /** Receives location fixes */
    public interface OnLocationListener {
        void onLocation(BDLocation location);
    }

    /** Passes on only real fixes (a network location); failed attempts carry no position */
    public static final class NetworkLocationListener extends BDAbstractLocationListener {

        private final OnLocationListener owner;

        public NetworkLocationListener(OnLocationListener owner) {
            this.owner = owner;
        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null result and every getLocType value other than TypeNetWorkLocation are dropped
            // without a call, so the owner never has to check the type itself.
            if (location != null && location.getLocType() == BDLocation.TypeNetWorkLocation) {
                owner.onLocation(location);
            }
        }
    }
}
