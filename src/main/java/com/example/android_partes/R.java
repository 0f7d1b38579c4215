package com.example.android_partes;

public final class R {
    public static final class array {
        public static final int fincas=0x7f050000;
        public static final int trabajos=0x7f050001;
        public static final int variedades=0x7f050002;
    }
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
        public static final int round_button=0x7f020001;
    }
    public static final class id {
        public static final int BtnBoton3=0x7f0a001c;
        public static final int ListView_listado=0x7f0a0004;
        public static final int ListView_listado_Env=0x7f0a0001;
        public static final int ListView_listado_Pte=0x7f0a0005;
        public static final int ListView_listado_Ptes=0x7f0a0002;
        public static final int ListView_listado_Ree=0x7f0a0003;
        public static final int TextView01=0x7f0a0012;
        public static final int btn_enviar=0x7f0a001f;
        public static final int config=0x7f0a002d;
        public static final int editText1=0x7f0a0018;
        public static final int editText2=0x7f0a001a;
        public static final int editText3=0x7f0a001b;
        public static final int eliminar=0x7f0a002b;
        public static final int horas=0x7f0a0022;
        public static final int imagen_Finca=0x7f0a0027;
        public static final int layout_item_section_text=0x7f0a002a;
        public static final int nuevo=0x7f0a002c;
        public static final int num_empleados=0x7f0a0021;
        public static final int pager=0x7f0a0000;
        public static final int parte_fecha=0x7f0a000a;
        public static final int parte_finca=0x7f0a000d;
        public static final int parte_numparte=0x7f0a0007;
        public static final int parte_observaciones=0x7f0a001e;
        public static final int parte_trabajo=0x7f0a0010;
        public static final int parte_variedad=0x7f0a0013;
        public static final int plantillalinpartes=0x7f0a0020;
        public static final int scrollView1=0x7f0a0006;
        public static final int tableRow1=0x7f0a0008;
        public static final int tableRow2=0x7f0a000b;
        public static final int tableRow3=0x7f0a000e;
        public static final int tableRow4=0x7f0a0011;
        public static final int tablelinpartes=0x7f0a0015;
        public static final int tablerowlinpartes=0x7f0a0016;
        public static final int textView1=0x7f0a0024;
        public static final int textView2=0x7f0a0009;
        public static final int textView4=0x7f0a000f;
        public static final int textView5=0x7f0a0014;
        public static final int textView6=0x7f0a0017;
        public static final int textView7=0x7f0a0019;
        public static final int textView8=0x7f0a001d;
        public static final int textView_fecha=0x7f0a000c;
        public static final int textView_finca_env=0x7f0a0023;
        public static final int textView_trabajo=0x7f0a0029;
        public static final int textView_trabajo_env=0x7f0a0026;
        public static final int textView_variedad=0x7f0a0028;
        public static final int textView_variedad_env=0x7f0a0025;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int fragment_partes_env=0x7f030001;
        public static final int fragment_partes_ptes=0x7f030002;
        public static final int fragment_partes_reen=0x7f030003;
        public static final int listado=0x7f030004;
        public static final int listado_env=0x7f030005;
        public static final int listado_ptes=0x7f030006;
        public static final int listado_ree=0x7f030007;
        public static final int parte=0x7f030008;
        public static final int partelin=0x7f030009;
        public static final int partes_env=0x7f03000a;
        public static final int partes_ptes=0x7f03000b;
        public static final int partes_ptes_section=0x7f03000c;
    }
    public static final class menu {
        public static final int parte_pte=0x7f090000;
        public static final int parte_reen=0x7f090001;
        public static final int principal=0x7f090002;
    }
    public static final class string {
        public static final int action_settings=0x7f070004;
        public static final int app_name=0x7f070000;
        public static final int title_section1=0x7f070001;
        public static final int title_section2=0x7f070002;
        public static final int title_section3=0x7f070003;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
    }
    public static final class xml {
        public static final int preferencias=0x7f040000;
    }
}
