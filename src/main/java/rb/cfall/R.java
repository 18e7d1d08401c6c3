package rb.cfall;

public final class R {

    public static final class anim {

        public static final int enterAnim = 2130772006;

        public static final int exitAnim = 2130772015;
    }

    public static final class array {

        public static final int entries = 2130903042;
    }

    public static final class color {

        public static final int colorAccent = 2131099666;

        public static final int colorDivider = 2131100342;

        public static final int colorPrimary = 2131099648;
        public static final int colorSurface = 2131099751;

        public static final int colorText = 2131100340;
    }

    public static final class drawable {

        public static final int drawableIconEight = 2131231349;

        public static final int drawableIconEighteen = 2131231502;

        public static final int drawableIconEleven = 2131231379;

        public static final int drawableIconFifteen = 2131231478;

        public static final int drawableIconFive = 2131231297;

        public static final int drawableIconForty = 2131232089;

        public static final int drawableIconFortyFive = 2131232121;

        public static final int drawableIconFortyFour = 2131232116;

        public static final int drawableIconFortyOne = 2131232093;

        public static final int drawableIconFortyThree = 2131232099;

        public static final int drawableIconFourteen = 2131231476;

        public static final int drawableIconTwo = 2131231116;

        public static final int drawableIconNineteen = 2131231524;

        public static final int drawableIconOne = 2131231020;

        public static final int drawableIconSeventeen = 2131231490;

        public static final int drawableIconSix = 2131231300;

        public static final int drawableIconSixteen = 2131231486;

        public static final int drawableIconTen = 2131231361;

        public static final int drawableIconThirteen = 2131231415;

        public static final int drawableIconThree = 2131231130;

        public static final int drawableIconTwelve = 2131231407;

        public static final int drawableIconTwentyFive = 2131231798;

        public static final int drawableIconTwentyFour = 2131231787;

        public static final int drawableIconTwentyNine = 2131231843;

        public static final int drawableIconFour = 2131231142;

        public static final int drawableIconTwentyTwo = 2131231780;

        public static final int drawableIconNine = 2131231353;

        public static final int drawableIconThirtyTwo = 2131231849;

        public static final int drawableIconThirtyEight = 2131232057;

        public static final int drawableIconSeven = 2131231331;

        public static final int drawableIconFortyTwo = 2131232097;
        public static final int drawableIconThirty = 2131231844;
        public static final int drawableIconThirtyOne = 2131231845;

        public static final int drawableIconThirtyThree = 2131231853;

        public static final int drawableIconTwentyEight = 2131231822;

        public static final int drawableIconTwentySeven = 2131231818;
        public static final int drawableIconThirtyFive = 2131232023;
        public static final int drawableIconTwentyThree = 2131231783;
        public static final int drawableIconSixCLR = 2131232019;
        public static final int drawableIconTwenty = 2131231685;
        public static final int drawableIconTwentyOne = 2131231717;
        public static final int drawableIconTwentySix = 2131231800;
        public static final int themelg = 2131231850;
        public static final int drawableIconThirtySix = 2131232027;
        public static final int drawableIconThirtyNine = 2131232088;
    }

    public static final class id {

        public static final int idFour = 2131361808;

        public static final int idOne = 2131361803;

        public static final int idSeven = 2131362411;

        public static final int idThree = 2131361807;

        public static final int idTwo = 2131361806;

        public static final int layout_lock_root = 2131362153;

        public static final int layout_ls_ad = 2131362154;

        public static final int shimmer_lock_layout = 2131362492;

        public static final int tv_lock_bottom = 2131362873;
    }

    public static final class layout {

        public static final int layoutFive = 2131559030;

        public static final int layoutFour = 2131558913;

        public static final int layoutOne = 2131558794;

        public static final int layoutSeven = 2131559032;

        public static final int layoutSix = 2131559031;

        public static final int layoutThree = 2131558912;

        public static final int layoutTwo = 2131558796;

        public static final int weamjp = 0x7f0d0300;

        public static final int osnqqr = 0x7f0d0301;

        public static final int txxqxz = 0x7f0d0302;

        public static final int dijwbt = 0x7f0d0303;
    }

    public static final class mipmap {

        public static final int mipmapFour = 2131689479;

        public static final int mipmapOne = 2131689472;

        public static final int mipmapTwo = 2131689475;

        public static final int mipmapThree = 2131689478;
    }

    public static final class string {

        public static final int stringFour = 2131886121;

        public static final int stringEight = 2131886402;

        public static final int stringEleven = 2131886551;

        public static final int stringFifteen = 2131886596;

        public static final int stringFive = 2131886124;

        public static final int stringFourteen = 2131886581;

        public static final int stringNine = 2131886444;

        public static final int stringOne = 2131886093;

        public static final int stringSeven = 2131886373;

        public static final int stringSix = 2131886126;

        public static final int stringTen = 2131886545;

        public static final int stringThirteen = 2131886578;

        public static final int stringThree = 2131886114;

        public static final int stringTwo = 2131886110;

        public static final int stringTwelve = 2131886556;
    }

    public static final class style {

        public static final int styleOne = 2131951950;

        public static final int styleThree = 2131952746;

        public static final int styleTwo = 2131952743;
    }
}
