package e.l.a;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;

/**
 * The app's location listener types (their obfuscated names kept).
 */
public final class b_2 {

    private b_2() {}

    /** Receives location fixes */
    public interface b_3 {
        void s(BDLocation location);
    }

    /** Passes on only real fixes (a network location); failed attempts carry no position */
    public static final class a_2 extends BDAbstractLocationListener {

        private final b_3 owner;

        public a_2(b_3 owner) {
            this.owner = owner;
        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null && location.getLocType() == BDLocation.TypeNetWorkLocation) {
                owner.s(location);
            }
        }
    }
}
