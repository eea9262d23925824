package androidx.navigation.common;

public final class R {
    private R() {}

    public static final class attr {
        public static int action = 0x7f010000;
        public static int argType = 0x7f010006;
        public static int destination = 0x7f01000a;
        public static int enterAnim = 0x7f010010;
        public static int exitAnim = 0x7f010011;
        public static int launchSingleTop = 0x7f010024;
        public static int mimeType = 0x7f010025;
        public static int nullable = 0x7f010028;
        public static int popEnterAnim = 0x7f01002a;
        public static int popExitAnim = 0x7f01002b;
        public static int popUpTo = 0x7f01002c;
        public static int popUpToInclusive = 0x7f01002d;
        public static int popUpToSaveState = 0x7f01002e;
        public static int restoreState = 0x7f010031;
        public static int route = 0x7f010032;
        public static int startDestination = 0x7f010040;
        public static int uri = 0x7f010045;

        private attr() {}
    }

    public static final class styleable {
        public static int[] NavAction = {
            android.R.attr.id,
            R.attr.destination,
            R.attr.enterAnim,
            R.attr.exitAnim,
            R.attr.launchSingleTop,
            R.attr.popEnterAnim,
            R.attr.popExitAnim,
            R.attr.popUpTo,
            R.attr.popUpToInclusive,
            R.attr.popUpToSaveState,
            R.attr.restoreState
        };
        public static int NavAction_android_id = 0;
        public static int NavAction_destination = 1;
        public static int NavAction_enterAnim = 2;
        public static int NavAction_exitAnim = 3;
        public static int NavAction_launchSingleTop = 4;
        public static int NavAction_popEnterAnim = 5;
        public static int NavAction_popExitAnim = 6;
        public static int NavAction_popUpTo = 7;
        public static int NavAction_popUpToInclusive = 8;
        public static int NavAction_popUpToSaveState = 9;
        public static int NavAction_restoreState = 10;
        public static int[] NavArgument = {
            android.R.attr.name,
            android.R.attr.defaultValue,
            R.attr.argType,
            R.attr.nullable
        };
        public static int NavArgument_android_defaultValue = 1;
        public static int NavArgument_android_name = 0;
        public static int NavArgument_argType = 2;
        public static int NavArgument_nullable = 3;
        public static int[] NavDeepLink = {
            android.R.attr.autoVerify,
            R.attr.action,
            R.attr.mimeType,
            R.attr.uri
        };
        public static int NavDeepLink_action = 1;
        public static int NavDeepLink_android_autoVerify = 0;
        public static int NavDeepLink_mimeType = 2;
        public static int NavDeepLink_uri = 3;
        public static int[] NavGraphNavigator = {
            R.attr.startDestination
        };
        public static int NavGraphNavigator_startDestination = 0;
        public static int[] Navigator = {
            android.R.attr.label,
            android.R.attr.id,
            R.attr.route
        };
        public static int Navigator_android_id = 1;
        public static int Navigator_android_label = 0;
        public static int Navigator_route = 2;

        private styleable() {}
    }
}
