package ar.com.quamelix;

public final class R {

    private R() {
    }

    public static final class anim {
        private anim() {
        }

        public static int alpha = 2130771980;
        public static int anim_in = 2130771981;
        public static int anim_out = 2130771982;
        public static int fade_in = 2130771999;
        public static int fade_out = 2130772000;
        public static int translate = 2130772017;
    }

    public static final class color {
        private color() {
        }

        public static int blanco = 2131034145;
        public static int colorAccent = 2131034160;
        public static int colorAccentTransparent = 2131034161;
        public static int colorPrimary = 2131034162;
        public static int colorPrimaryDark = 2131034163;
        public static int colorPrimaryLight = 2131034164;
        public static int colorTransparent = 2131034165;
        public static int gris = 2131034223;
        public static int grisLight = 2131034224;
        public static int negro = 2131035052;
        public static int rojo = 2131035065;
        public static int rojot = 2131035066;
        public static int rojot2 = 2131035067;
        public static int verde = 2131035080;
        public static int verdet = 2131035081;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int actualizar = 2131165303;
        public static int add_a_photo_24 = 2131165304;
        public static int btn_effect = 2131165311;
        public static int btn_selected = 2131165316;
        public static int btn_unselected = 2131165317;
        public static int camera_icon_svg = 2131165318;
        public static int descargas = 2131165338;
        public static int edit = 2131165344;
        public static int flecha_abajo = 2131165345;
        public static int gradiant_background = 2131165348;
        public static int logout = 2131165370;
        public static int menu = 2131165393;
        public static int mi_perfil = 2131165394;
        public static int mostrar_imagen = 2131165395;
        public static int my_border_dialog = 2131165433;
        public static int my_border_dialog_blue = 2131165434;
        public static int my_border_dialog_blue_item = 2131165435;
        public static int my_border_dialog_derecha = 2131165436;
        public static int my_border_dialog_derecha_naranja = 2131165437;
        public static int my_border_dialog_izq_naranja = 2131165438;
        public static int my_border_dialog_izquierda = 2131165439;
        public static int my_border_dialog_v2 = 2131165440;
        public static int my_border_dialog_v3 = 2131165441;
        public static int my_border_error = 2131165442;
        public static int my_border_inferior_dialog_derecha_blanco = 2131165443;
        public static int my_border_inferior_dialog_izquierda_blanco = 2131165444;
        public static int my_border_inferior_gradient_dialog = 2131165445;
        public static int my_border_inferior_izq_der_dialog = 2131165446;
        public static int my_border_input_dialog = 2131165447;
        public static int my_border_success = 2131165448;
        public static int my_border_superior_dialog_derecha = 2131165449;
        public static int my_border_superior_dialog_izquierda = 2131165450;
        public static int my_border_superior_dialog_izquierda_v2 = 2131165451;
        public static int my_border_superior_izq_der_blue_dialog = 2131165452;
        public static int my_border_superior_izq_der_dialog = 2131165453;
        public static int my_border_superior_izq_der_gris_dialog = 2131165454;
        public static int my_only_border_dialog = 2131165455;
        public static int my_only_border_izq_dialog = 2131165456;
        public static int power_off = 2131165471;
        public static int progressbar_custom = 2131165472;
        public static int refresh_white = 2131165473;
        public static int rotar_white = 2131165474;
        public static int round_border_start = 2131165475;
        public static int round_border_stop = 2131165476;
        public static int salir_white_log = 2131165477;
        public static int vector_no_image = 2131165481;
        public static int volver = 2131165482;
    }

    public static final class id {
        private id() {
        }

        public static int abrir = 2131230739;
        public static int anim_text = 2131230805;
        public static int btn_cancelar = 2131230833;
        public static int btn_dialog_cancelar = 2131230834;
        public static int btn_dialog_confirm = 2131230835;
        public static int btn_eliminar = 2131230836;
        public static int btn_guardar = 2131230837;
        public static int btn_sacar_foto = 2131230838;
        public static int btn_ver_foto = 2131230839;
        public static int cabras = 2131230841;
        public static int camara = 2131230844;
        public static int capturar = 2131230846;
        public static int cero = 2131230853;
        public static int cerrarSesion = 2131230854;
        public static int checkeditarclave = 2131230860;
        public static int clave = 2131230864;
        public static int confirmclave = 2131230873;
        public static int content = 2131230876;
        public static int correo = 2131230881;
        public static int cuatro = 2131230885;
        public static int dialog_button_cerrar = 2131230904;
        public static int dialog_button_confirm = 2131230905;
        public static int dialog_button_ingresar = 2131230906;
        public static int dialog_button_salir = 2131230907;
        public static int dir = 2131230909;
        public static int dos = 2131230916;
        public static int editar = 2131230933;
        public static int estado = 2131230942;
        public static int fecha = 2131230947;
        public static int flecha_1 = 2131230958;
        public static int flecha_2 = 2131230959;
        public static int flecha_3 = 2131230960;
        public static int flecha_4 = 2131230961;
        public static int flecha_5 = 2131230962;
        public static int flecha_6 = 2131230963;
        public static int flecha_7 = 2131230964;
        public static int flecha_8 = 2131230965;
        public static int footer = 2131230968;
        public static int guardar = 2131230985;
        public static int imageView2 = 2131231002;
        public static int imagen = 2131231003;
        public static int input_buscar_dialog = 2131231008;
        public static int integrantes = 2131231009;
        public static int item_item = 2131231013;
        public static int latitud = 2131231018;
        public static int lay_img = 2131231019;
        public static int lay_progress = 2131231020;
        public static int linearLayout = 2131231029;
        public static int linearLayout2 = 2131231030;
        public static int linearLayout3 = 2131231031;
        public static int linearLayout4 = 2131231032;
        public static int linearLayout5 = 2131231033;
        public static int linearLayout6 = 2131231034;
        public static int linearLayout7 = 2131231035;
        public static int linearLayout8 = 2131231036;
        public static int list_fotos = 2131231038;
        public static int longitud = 2131231040;
        public static int menores = 2131231067;
        public static int nombre = 2131231117;
        public static int opciones = 2131231127;
        public static int perfil = 2131231159;
        public static int perros = 2131231160;
        public static int photo = 2131231161;
        public static int progressBar = 2131231166;
        public static int progress_text = 2131231169;
        public static int rec_title = 2131231172;
        public static int recordar = 2131231173;
        public static int recuperar = 2131231175;
        public static int reg_rec_title = 2131231176;
        public static int reg_tips = 2131231177;
        public static int reg_tips_2 = 2131231178;
        public static int reg_tips_3 = 2131231179;
        public static int registro = 2131231180;
        public static int salir = 2131231191;
        public static int scrollView2 = 2131231201;
        public static int select_alim = 2131231213;
        public static int select_ciudad = 2131231214;
        public static int select_faena = 2131231216;
        public static int select_hilatidosis = 2131231217;
        public static int select_praziquantel = 2131231218;
        public static int select_provincia = 2131231219;
        public static int select_tenencia = 2131231220;
        public static int select_tenencia_cabras = 2131231221;
        public static int swiperefresh = 2131231263;
        public static int tel = 2131231278;
        public static int text_alim = 2131231286;
        public static int text_ciudad = 2131231287;
        public static int text_faena = 2131231288;
        public static int text_hilatidosis = 2131231289;
        public static int text_praziquantel = 2131231293;
        public static int text_provincia = 2131231294;
        public static int text_tenencia = 2131231295;
        public static int text_tenencia_cabras = 2131231296;
        public static int text_usuario = 2131231297;
        public static int thumb_img = 2131231304;
        public static int title = 2131231306;
        public static int title_txt = 2131231309;
        public static int toast_container = 2131231310;
        public static int toast_text = 2131231311;
        public static int tres = 2131231327;
        public static int txt_content = 2131231329;
        public static int txt_error = 2131231330;
        public static int txt_progress = 2131231331;
        public static int uno = 2131231335;
        public static int usuario = 2131231338;
        public static int v_list = 2131231339;
        public static int version = 2131231340;
        public static int volver = 2131231351;
        public static int wifi = 2131231354;
    }

    public static final class layout {
        private layout() {
        }

        public static int activity_capturar_font_large = 2131427356;
        public static int activity_capturar_small = 2131427357;
        public static int activity_capturar_small_font_large = 2131427358;
        public static int activity_capturar_v2 = 2131427359;
        public static int activity_formulario = 2131427360;
        public static int activity_formulario_bkps = 2131427361;
        public static int activity_formulario_font_large = 2131427362;
        public static int activity_formulario_small = 2131427363;
        public static int activity_formulario_small_font_large = 2131427364;
        public static int activity_mostrar_imagen = 2131427365;
        public static int activity_perfil_font_large = 2131427366;
        public static int activity_perfil_small = 2131427367;
        public static int activity_perfil_small_font_large = 2131427368;
        public static int activity_perfil_v2 = 2131427369;
        public static int activity_principal_font_large = 2131427370;
        public static int activity_principal_small = 2131427371;
        public static int activity_principal_small_font_large = 2131427372;
        public static int activity_principal_v2 = 2131427373;
        public static int activity_reg_rec = 2131427374;
        public static int activity_reg_rec_font_large = 2131427375;
        public static int activity_reg_rec_small = 2131427376;
        public static int activity_reg_rec_small_font_large = 2131427377;
        public static int activity_splash_font_large = 2131427378;
        public static int activity_splash_small = 2131427379;
        public static int activity_splash_small_font_large = 2131427380;
        public static int activity_splash_v2 = 2131427381;
        public static int item_fotos = 2131427401;
        public static int item_fotos_font_large = 2131427402;
        public static int item_fotos_small = 2131427403;
        public static int item_fotos_small_font_large = 2131427404;
        public static int list_item = 2131427405;
        public static int list_item_font_large = 2131427406;
        public static int list_item_small = 2131427407;
        public static int list_item_small_font_large = 2131427408;
        public static int toast_error = 2131427475;
        public static int toast_error_font_large = 2131427476;
        public static int toast_error_small = 2131427477;
        public static int toast_error_small_font_large = 2131427478;
        public static int toast_success = 2131427479;
        public static int toast_success_font_large = 2131427480;
        public static int toast_success_small = 2131427481;
        public static int toast_success_small_font_large = 2131427482;
        public static int v_alert_confirm = 2131427483;
        public static int v_alert_confirm_font_large = 2131427484;
        public static int v_alert_confirm_small = 2131427485;
        public static int v_alert_confirm_small_font_large = 2131427486;
        public static int v_alert_error = 2131427487;
        public static int v_alert_error_font_large = 2131427488;
        public static int v_alert_error_small = 2131427489;
        public static int v_alert_error_small_font_large = 2131427490;
        public static int v_alert_list_autocomp_menu = 2131427491;
        public static int v_alert_list_autocomp_menu_screen_small = 2131427492;
        public static int v_login_user = 2131427493;
        public static int v_login_user_font_large = 2131427494;
        public static int v_login_user_small = 2131427495;
        public static int v_login_user_small_font_large = 2131427496;
        public static int v_login_user_v2 = 2131427497;
        public static int v_progress = 2131427498;
        public static int v_visor_img = 2131427499;
        public static int v_visor_img_font_large = 2131427500;
        public static int v_visor_img_small = 2131427501;
        public static int v_visor_img_small_font_large = 2131427502;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static int ic_launcher = 2131558400;
        public static int ic_launcher_background = 2131558401;
        public static int ic_launcher_foreground = 2131558402;
        public static int ic_launcher_monochrome = 2131558403;
        public static int logo = 2131558404;
        public static int logo2 = 2131558405;
        public static int sclm_icon = 2131558406;
        public static int sclm_icon_background = 2131558407;
        public static int sclm_icon_foreground = 2131558408;
        public static int sclm_icon_monochrome = 2131558409;
        public static int test = 2131558410;
        public static int test_background = 2131558411;
        public static int test_foreground = 2131558412;
        public static int test_round = 2131558413;
    }

    public static final class string {
        private string() {
        }

        public static int act_capturar = 2131689499;
        public static int act_form = 2131689500;
        public static int act_m_imagen = 2131689501;
        public static int act_perfil = 2131689502;
        public static int act_registrar = 2131689503;
        public static int activarpermisos = 2131689504;
        public static int app_name = 2131689506;
        public static int app_name_db = 2131689507;
        public static int b_recuperar = 2131689509;
        public static int bsas = 2131689515;
        public static int bsas10 = 2131689516;
        public static int bsas11 = 2131689517;
        public static int bsas2 = 2131689518;
        public static int bsas3 = 2131689519;
        public static int bsas4 = 2131689520;
        public static int bsas5 = 2131689521;
        public static int bsas6 = 2131689522;
        public static int bsas7 = 2131689523;
        public static int bsas8 = 2131689524;
        public static int bsas9 = 2131689525;
        public static int capturar_borrar_confirm = 2131689533;
        public static int capturar_modificar_confirm = 2131689534;
        public static int cat = 2131689535;
        public static int cat2 = 2131689536;
        public static int cat3 = 2131689537;
        public static int cba = 2131689538;
        public static int cba2 = 2131689539;
        public static int cba3 = 2131689540;
        public static int cba4 = 2131689541;
        public static int cba5 = 2131689542;
        public static int cba6 = 2131689543;
        public static int cba7 = 2131689544;
        public static int cba8 = 2131689545;
        public static int cba9 = 2131689546;
        public static int cerrar_cuenta_url = 2131689547;
        public static int cha = 2131689548;
        public static int cha2 = 2131689549;
        public static int check_editar_contrasena = 2131689553;
        public static int check_recordar = 2131689554;
        public static int chub = 2131689555;
        public static int chub2 = 2131689556;
        public static int corr = 2131689576;
        public static int corr2 = 2131689577;
        public static int corr3 = 2131689578;
        public static int corr4 = 2131689579;
        public static int ent = 2131689581;
        public static int ent2 = 2131689582;
        public static int ent3 = 2131689583;
        public static int ent4 = 2131689584;
        public static int enviar_version2_confirm = 2131689585;
        public static int error_gps = 2131689587;
        public static int error_pass = 2131689589;
        public static int error_us = 2131689590;
        public static int error_us_pass = 2131689591;
        public static int form = 2131689595;
        public static int form2 = 2131689596;
        public static int hint_apellido = 2131689598;
        public static int hint_ciudad = 2131689599;
        public static int hint_clave = 2131689600;
        public static int hint_confirmclave = 2131689601;
        public static int hint_correo = 2131689602;
        public static int hint_direccion = 2131689603;
        public static int hint_doc = 2131689604;
        public static int hint_nombre = 2131689605;
        public static int hint_praziquantel = 2131689606;
        public static int hint_provincias = 2131689607;
        public static int hint_seleccionar = 2131689608;
        public static int hint_tel = 2131689609;
        public static int hint_tenencia = 2131689610;
        public static int hint_tenencia_animales = 2131689611;
        public static int hint_usuario = 2131689612;
        public static int iniciar_sesion = 2131689614;
        public static int ju = 2131689616;
        public static int ju2 = 2131689617;
        public static int label_alim = 2131689618;
        public static int label_ciudad = 2131689619;
        public static int label_faena = 2131689620;
        public static int label_hilatidosis = 2131689621;
        public static int label_praziquantel = 2131689622;
        public static int label_provincias = 2131689623;
        public static int label_tel = 2131689624;
        public static int mend = 2131689673;
        public static int mend2 = 2131689674;
        public static int micuenta_modificar_confirm = 2131689675;
        public static int mis = 2131689676;
        public static int mis2 = 2131689677;
        public static int neu = 2131689746;
        public static int neu2 = 2131689747;
        public static int p_abrir_camara = 2131689748;
        public static int p_aceptar = 2131689749;
        public static int p_activarpermiso = 2131689750;
        public static int p_atencion = 2131689751;
        public static int p_borrar = 2131689752;
        public static int p_cancelar = 2131689753;
        public static int p_cargar_formulario = 2131689754;
        public static int p_cerrar = 2131689755;
        public static int p_cerrar_cuenta = 2131689756;
        public static int p_cerrar_sesion = 2131689757;
        public static int p_continuar = 2131689758;
        public static int p_descargar = 2131689759;
        public static int p_editar = 2131689760;
        public static int p_enviar = 2131689761;
        public static int p_error = 2131689762;
        public static int p_exito = 2131689763;
        public static int p_guardar = 2131689764;
        public static int p_ingresar = 2131689765;
        public static int p_modificar = 2131689766;
        public static int p_no = 2131689767;
        public static int p_principal_foto = 2131689768;
        public static int p_principal_perfil = 2131689769;
        public static int p_principal_salir = 2131689770;
        public static int p_recuperar = 2131689771;
        public static int p_recuperar_contrasena = 2131689772;
        public static int p_registrar = 2131689773;
        public static int p_registrarse = 2131689774;
        public static int p_reintentar = 2131689775;
        public static int p_seleccionar = 2131689776;
        public static int p_si = 2131689777;
        public static int p_title_error = 2131689778;
        public static int p_volver = 2131689779;
        public static int pamp = 2131689780;
        public static int pamp2 = 2131689781;
        public static int pamp3 = 2131689782;
        public static int principal_configuracion_error = 2131689788;
        public static int principal_configuracion_exito = 2131689789;
        public static int principal_confirm_cerrar_sesion = 2131689790;
        public static int principal_confirm_configuracion = 2131689791;
        public static int progress_cargando_splash = 2131689792;
        public static int progress_configuracion = 2131689793;
        public static int progress_editar_datos = 2131689794;
        public static int progress_eliminar_pub = 2131689795;
        public static int progress_permisos_splash = 2131689796;
        public static int progress_rcuperar_contrasena = 2131689797;
        public static int progress_registro_us = 2131689798;
        public static int progress_subir_imagen = 2131689799;
        public static int progress_wifi_capturar = 2131689800;
        public static int progress_wifi_splash = 2131689801;
        public static int prov_ciudad_notiene = 2131689802;
        public static int provincias = 2131689803;
        public static int recuperar = 2131689804;
        public static int registrar_ape_error = 2131689805;
        public static int registrar_ciud_error = 2131689806;
        public static int registrar_ciud_prov = 2131689807;
        public static int registrar_clave_2_error = 2131689808;
        public static int registrar_clave_3_error = 2131689809;
        public static int registrar_clave_4_error = 2131689810;
        public static int registrar_clave_5_error = 2131689811;
        public static int registrar_clave_error = 2131689812;
        public static int registrar_confirm = 2131689813;
        public static int registrar_contrasena = 2131689814;
        public static int registrar_correo_2_error = 2131689815;
        public static int registrar_correo_error = 2131689816;
        public static int registrar_dir_error = 2131689817;
        public static int registrar_dni_error = 2131689818;
        public static int registrar_nciud = 2131689819;
        public static int registrar_nomb_error = 2131689820;
        public static int registrar_nprov = 2131689821;
        public static int registrar_prov_error = 2131689822;
        public static int registrar_select_prov = 2131689823;
        public static int registrar_tel_error = 2131689824;
        public static int registrar_tips_1 = 2131689825;
        public static int registrar_tips_2 = 2131689826;
        public static int registrar_tips_3 = 2131689827;
        public static int registrar_us_error = 2131689828;
        public static int rioj = 2131689829;
        public static int rioj2 = 2131689830;
        public static int rn = 2131689831;
        public static int rn2 = 2131689832;
        public static int sal = 2131689833;
        public static int sal2 = 2131689834;
        public static int sal3 = 2131689835;
        public static int sal4 = 2131689836;
        public static int sanj = 2131689837;
        public static int sanj2 = 2131689838;
        public static int sanl = 2131689839;
        public static int sanl2 = 2131689840;
        public static int sanl3 = 2131689841;
        public static int sanl4 = 2131689842;
        public static int sc = 2131689843;
        public static int servidor = 2131689848;
        public static int servidor_url = 2131689849;
        public static int sf = 2131689850;
        public static int sf2 = 2131689851;
        public static int sf3 = 2131689852;
        public static int sf4 = 2131689853;
        public static int sgo = 2131689854;
        public static int sgo2 = 2131689855;
        public static int sgo3 = 2131689856;
        public static int sgo4 = 2131689857;
        public static int sgo5 = 2131689858;
        public static int sgo6 = 2131689859;
        public static int sgo7 = 2131689860;
        public static int t_recuperar = 2131689864;
        public static int title_datos = 2131689865;
        public static int tu = 2131689866;
        public static int tu2 = 2131689867;
        public static int tu3 = 2131689868;
        public static int tu4 = 2131689869;
    }

    public static final class style {
        private style() {
        }

        public static int AppTheme = 2131755019;
        public static int AppTheme_Button = 2131755020;
        public static int AppTheme_Button_Secondary = 2131755021;
        public static int AppTheme_Editext = 2131755022;
        public static int AppTheme_Editext_Formulario = 2131755023;
        public static int AppTheme_Editext_Formulario_Small = 2131755024;
        public static int AppTheme_Editext_Small = 2131755025;
        public static int AppTheme_ImageButton = 2131755026;
        public static int AppThemenoTitle = 2131755027;
        public static int Theme_SCLM = 2131755713;
    }

    public static final class xml {
        private xml() {
        }

        public static int file_paths = 2131886080;
        public static int lint = 2131886081;
    }
}
