package callario.utils;

/**
 * The ordinal doubles as the signal level, because WifiImageResolver indexes values() by level.
 * Constants must stay in order 0 to 3.
 */
public enum WifiImageEnum {
    LEVEL_0{
        @Override public int getResource() {
            return 2131231137;
        }
    },
    LEVEL_1{
        @Override public int getResource() {
            return 2131231138;
        }
    },
    LEVEL_2{
        @Override public int getResource() {
            return 2131231139;
        }
    },
    LEVEL_3{
        @Override public int getResource() {
            return 2131231140;
        }
    };

    abstract int getResource();
}
