/*
 * Shows a chart passed as the PaiPan argument "info" and lets the user browse periods, years and
 * months of it. init fills a table by row index, colouring single characters through textColor and
 * textColor1, then builds a period grid from pp.getDayun. Choosing a period runs GetLiuNianList,
 * which fetches that period's years over SOAP; a year's arrival or click then starts GetLiuYueList
 * for the months and GetTabLN_DY_Infor, whose rows initZanggan_LiuNian and initSX write into the
 * LiuNian and DaYun columns. Requests run on the io scheduler and deliver on the main thread, and
 * each kind sits in its own SerialSubscription. The shared fields liunian, dayun, rizhutiangan and
 * rizhudizhi must be set before a detail request runs, and onDetach cancels every request before
 * clearing mCtx.
 */
package sys.yingkouchengguan.syweitukeji.com.suanming;

import adapter.DaYunAdapter;
import adapter.LiuNianAdapter;
import adapter.LiuYueAdapter;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import bean.DaYun;
import bean.DaYunData;
import bean.DataX;
import bean.LiuNian;
import bean.LiuYue;
import bean.PaiPan;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.SerialSubscription;

import utils.MyGridView;
import utils.MyProgressDialog;

/**
 * A Fragment whose state is the view fields found in initView, the PaiPan pp, the year and month
 * lists and the selection strings. Table rows are taken from DataX lists by fixed index, not by
 * name, so the server's row order decides which label shows which values.
 */
public class ZhuanYeXiPan extends Fragment {
    TextView jbmp_Name;
    TextView jbmp_NL;
    TextView jbmp_YL;
    /**
     * Each row has a label cell (SJ_*) and then cells for NianZhu, YueZhu, RiZhu, ShiZhu, LiuNian
     * and DaYun. Only the LiuNian and DaYun cells are rewritten by initSX after a detail request.
     */
    TextView SJ_YI,ZhuXing_NianZhu,ZhuXing_YueZhu,ZhuXing_RiZhu,ZhuXing_ShiZhu,ZhuXing_LiuNian,ZhuXing_DaYun;
    TextView SJ_TianGan,TianGan_NianZhu,TianGan_YueZhu,TianGan_RiZhu,TianGan_ShiZhu,TianGan_LiuNian,TianGan_DaYun;
    TextView SJ_DiZhi,DiZhi_NianZhu,DiZhi_YueZhu,DiZhi_RiZhu,DiZhi_ShiZhu,DiZhi_LiuNian,DiZhi_DaYun;
    TextView SJ_NaYin,NaYin_Nian,NaYin_Yue,NaYin_ri,NaYin_shi,NaYin_LiuNian,NaYin_DaYun;
    TextView SJ_NaYinNew,NaYinNew_Nian,NaYinNew_Yue,NaYinNew_ri,NaYinNew_shi,NaYinNew_LiuNian,NaYinNew_DaYun;
    TextView SJ_KongWang,KongWang_NianZhu,KongWang_yueZhu,KongWang_shiZhu,KongWang_riZhu,KongWang_LiuNian,KongWang_DaYun;

    //藏干基本信息
    TextView SJ_ZanGan,
            //初始六神和三象
            Zanggan_LiuNian1,Zanggan_LiuNian1SX,Zanggan_LiuNian2,Zanggan_LiuNian2SX,Zanggan_LiuNian3,Zanggan_LiuNian3SX,
            Zanggan_DaYun1,Zanggan_DaYun1SX,Zanggan_DaYun2,Zanggan_DaYun2SX,Zanggan_DaYun3,Zanggan_DaYun3SX,
            Zanggan_NianZhu1,Zanggan_NianZhu1SX,Zanggan_NianZhu2,Zanggan_NianZhu2SX,Zanggan_NianZhu3,Zanggan_NianZhu3SX,
            Zanggan_yueZhu1,Zanggan_yueZhu1SX,Zanggan_yueZhu2,Zanggan_yueZhu2SX,Zanggan_yueZhu3,Zanggan_yueZhu3SX,
            Zanggan_riZhu1,Zanggan_riZhu1SX,Zanggan_riZhu2,Zanggan_riZhu2SX,Zanggan_riZhu3,Zanggan_riZhu3SX,
            Zanggan_shiZhu1,Zanggan_shiZhu1SX,Zanggan_shiZhu2,Zanggan_shiZhu2SX,Zanggan_shiZhu3,Zanggan_shiZhu3SX;
    /**
     * Label above the period grid: "小运" for period index 0 and "大运" for any other index.
     */
    TextView dayun_tv;
    /**
     * Shared by GetLiuNianList and GetLiuYueList. Each creates it only when it is null, so a
     * request started while it exists reuses the same dialog. Whichever response or error comes
     * first dismisses it through cancelPD and sets it back to null.
     */
    private MyProgressDialog progressDialog;
    /**
     * Kept apart from progressDialog, so the end of a detail request doesn't dismiss the dialog of
     * a year or month load, and the other way round.
     */
    private MyProgressDialog progressDialog_DY;
    LinearLayout dayun_LLL;
    MyGridView DY_mGridView;
    /**
     * Year grid, refilled on each GetLiuNianList response. Its click listener is replaced each
     * time, so it captures the period index of the latest load.
     */
    MyGridView LN_mGridView = null;
    /**
     * Null until the first year response arrives. GetLiuNianList checks it before pushing the
     * cleared list, and each response replaces it with a new adapter over list_Nian.
     */
    LiuNianAdapter liuNianAdapter;
    //日照天干地支
    String rizhutiangan = "";
    /**
     * Both are set in init from the RiZhu cell of rows 1 and 2, and stay "" if the DataX list is
     * that short. rizhutiangan is sent with every year and month request, and GetTabLN_DY_Infor
     * sends the two joined as one string.
     */
    String rizhudizhi = "";
    /**
     * One list instance backs every LiuNianAdapter. GetLiuNianList clears it and onNext appends to
     * it, so click positions index whatever the latest response filled in.
     */
    final List<LiuNian> list_Nian = new ArrayList<LiuNian>();
    MyGridView LY_mGridView;
    /**
     * Backs LiuYueAdapter the way list_Nian backs the year grid: GetLiuYueList clears it first and
     * its onNext fills it.
     */
    List<LiuYue> list_yue = new ArrayList<LiuYue>();
    LiuYueAdapter liuYueAdapter ;

    //遍历判断刷星
    PaiPan pp_new;
    /**
     * These hold the period and year selection sent by GetTabLN_DY_Infor, which reads them when
     * its subscribe body runs on the io thread. Callers therefore assign them before calling it.
     * dayun comes from a period's GanZhiNian, or for period 0 from the chosen year's XiaoYun.
     */
    private String dayun = "";
    private String liunian = "";
    /**
     * The year, month and detail requests still running. A newer request of a kind drops the
     * older one, so its answer never mixes into the grids, and onDetach drops them all.
     */
    private final SerialSubscription liuNianRequest = new SerialSubscription();
    private final SerialSubscription liuYueRequest = new SerialSubscription();
    private final SerialSubscription tabRequest = new SerialSubscription();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // onAttach normally sets mCtx first. getActivity is a fallback, so the inflater and the
        // adapters still get a Context.
        if (mCtx == null)	mCtx = getActivity();
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = LayoutInflater.from(mCtx).inflate(R.layout.zhuanyexipan_layout, container, false);
        initView(view);
        return view;
    }
    /**
     * The chart taken from the arguments. init reads it once, and the request bodies read getSex,
     * getNongLi and getYangLi from it on the io thread.
     */
    PaiPan pp;
    private void initView(View view) {
        jbmp_Name =(TextView)view.findViewById(R.id.ZYXP_Name);
        jbmp_NL = (TextView)view.findViewById(R.id.ZYXP_NL);
        jbmp_YL =( TextView)view.findViewById(R.id.ZYXP_YL);
        SJ_YI =( TextView)view.findViewById(R.id.SJ_YI);
        ZhuXing_NianZhu = (TextView)view.findViewById(R.id.ZhuXing_NianZhu);
        ZhuXing_YueZhu = (TextView)view.findViewById(R.id.ZhuXing_YueZhu);
        ZhuXing_RiZhu = (TextView)view.findViewById(R.id.ZhuXing_RiZhu);
        ZhuXing_ShiZhu = (TextView)view.findViewById(R.id.ZhuXing_ShiZhu);
        ZhuXing_LiuNian = (TextView)view.findViewById(R.id.ZhuXing_LiuNian);
        ZhuXing_DaYun = (TextView)view.findViewById(R.id.ZhuXing_DaYun);
        dayun_tv = (TextView)view.findViewById(R.id.dayun_tv);

        SJ_TianGan =( TextView)view.findViewById(R.id.SJ_TianGan);
        TianGan_NianZhu = (TextView)view.findViewById(R.id.TianGan_NianZhu);
        TianGan_YueZhu = (TextView)view.findViewById(R.id.TianGan_YueZhu);
        TianGan_RiZhu = (TextView)view.findViewById(R.id.TianGan_RiZhu);
        TianGan_ShiZhu = (TextView)view.findViewById(R.id.TianGan_ShiZhu);
        TianGan_LiuNian = (TextView)view.findViewById(R.id.TianGan_LiuNian);
        TianGan_DaYun = (TextView)view.findViewById(R.id.TianGan_DaYun);

        SJ_DiZhi=( TextView)view.findViewById(R.id.SJ_DiZhi);
        DiZhi_NianZhu = (TextView) view.findViewById(R.id.DiZhi_NianZhu);
        DiZhi_YueZhu = (TextView) view.findViewById(R.id.DiZhi_YueZhu);
        DiZhi_RiZhu = (TextView) view.findViewById(R.id.DiZhi_RiZhu);
        DiZhi_ShiZhu = (TextView) view.findViewById(R.id.DiZhi_ShiZhu);
        DiZhi_LiuNian = (TextView) view.findViewById(R.id.DiZhi_LiuNian);
        DiZhi_DaYun = (TextView) view.findViewById(R.id.DiZhi_DaYun);
        DY_mGridView = (MyGridView) view.findViewById(R.id.DY_mGridView);
        // init dereferences pp straight away. The fragment must therefore be created with
        // arguments that hold a Serializable PaiPan under the key "info".
        pp = (PaiPan)getArguments().getSerializable("info");

        SJ_ZanGan =( TextView)view.findViewById(R.id.SJ_ZanGan);
        Zanggan_LiuNian1 =(TextView)view.findViewById(R.id.Zanggan_LiuNian1);
        Zanggan_LiuNian2 =(TextView)view.findViewById(R.id.Zanggan_LiuNian2);
        Zanggan_LiuNian3 =(TextView)view.findViewById(R.id.Zanggan_LiuNian3);
        Zanggan_LiuNian1SX =(TextView)view.findViewById(R.id.Zanggan_LiuNian1SX);
        Zanggan_LiuNian2SX =(TextView)view.findViewById(R.id.Zanggan_LiuNian2SX);
        Zanggan_LiuNian3SX =(TextView)view.findViewById(R.id.Zanggan_LiuNian3SX);
        Zanggan_DaYun1 =(TextView)view.findViewById(R.id.Zanggan_DaYun1);
        Zanggan_DaYun2 =(TextView)view.findViewById(R.id.Zanggan_DaYun2);
        Zanggan_DaYun3 =(TextView)view.findViewById(R.id.Zanggan_DaYun3);
        Zanggan_DaYun1SX =(TextView)view.findViewById(R.id.Zanggan_DaYun1SX);
        Zanggan_DaYun2SX =(TextView)view.findViewById(R.id.Zanggan_DaYun2SX);
        Zanggan_DaYun3SX =(TextView)view.findViewById(R.id.Zanggan_DaYun3SX);
        Zanggan_NianZhu1 =(TextView)view.findViewById(R.id.Zanggan_NianZhu1);
        Zanggan_NianZhu2 =(TextView)view.findViewById(R.id.Zanggan_NianZhu2);
        Zanggan_NianZhu3 =(TextView)view.findViewById(R.id.Zanggan_NianZhu3);
        Zanggan_NianZhu1SX =(TextView)view.findViewById(R.id.Zanggan_NianZhu1SX);
        Zanggan_NianZhu2SX =(TextView)view.findViewById(R.id.Zanggan_NianZhu2SX);
        Zanggan_NianZhu3SX =(TextView)view.findViewById(R.id.Zanggan_NianZhu3SX);
        Zanggan_yueZhu1 =(TextView)view.findViewById(R.id.Zanggan_yueZhu1);
        Zanggan_yueZhu2 =(TextView)view.findViewById(R.id.Zanggan_yueZhu2);
        Zanggan_yueZhu3 =(TextView)view.findViewById(R.id.Zanggan_yueZhu3);
        Zanggan_yueZhu1SX =(TextView)view.findViewById(R.id.Zanggan_yueZhu1SX);
        Zanggan_yueZhu2SX =(TextView)view.findViewById(R.id.Zanggan_yueZhu2SX);
        Zanggan_yueZhu3SX =(TextView)view.findViewById(R.id.Zanggan_yueZhu3SX);

        Zanggan_riZhu1 =(TextView)view.findViewById(R.id.Zanggan_riZhu1);
        Zanggan_riZhu2 =(TextView)view.findViewById(R.id.Zanggan_riZhu2);
        Zanggan_riZhu3 =(TextView)view.findViewById(R.id.Zanggan_riZhu3);
        Zanggan_riZhu1SX =(TextView)view.findViewById(R.id.Zanggan_riZhu1SX);
        Zanggan_riZhu2SX =(TextView)view.findViewById(R.id.Zanggan_riZhu2SX);
        Zanggan_riZhu3SX =(TextView)view.findViewById(R.id.Zanggan_riZhu3SX);
        Zanggan_shiZhu1 =(TextView)view.findViewById(R.id.Zanggan_shiZhu1);
        Zanggan_shiZhu2 =(TextView)view.findViewById(R.id.Zanggan_shiZhu2);
        Zanggan_shiZhu3 =(TextView)view.findViewById(R.id.Zanggan_shiZhu3);
        Zanggan_shiZhu1SX =(TextView)view.findViewById(R.id.Zanggan_shiZhu1SX);
        Zanggan_shiZhu2SX =(TextView)view.findViewById(R.id.Zanggan_shiZhu2SX);
        Zanggan_shiZhu3SX =(TextView)view.findViewById(R.id.Zanggan_shiZhu3SX);
        //浏览流年大运的网格
        LN_mGridView = (MyGridView) view.findViewById(R.id.LN_mGridView);
        LY_mGridView = (MyGridView) view.findViewById(R.id.LY_mGridView);

        SJ_KongWang = (TextView)view.findViewById(R.id.SJ_KongWang);
        KongWang_shiZhu = (TextView)view.findViewById(R.id.KongWang_shiZhu);
        KongWang_riZhu = (TextView)view.findViewById(R.id.KongWang_riZhu);
        KongWang_yueZhu = (TextView)view.findViewById(R.id.KongWang_yueZhu);
        KongWang_NianZhu = (TextView)view.findViewById(R.id.KongWang_NianZhu);
        KongWang_LiuNian = (TextView)view.findViewById(R.id.KongWang_LiuNian);
        KongWang_DaYun = (TextView)view.findViewById(R.id.KongWang_DaYun);

        SJ_NaYin = (TextView) view.findViewById(R.id.SJ_NaYin);
        NaYin_Nian = (TextView) view.findViewById(R.id.NaYin_Nian);
        NaYin_Yue = (TextView) view.findViewById(R.id.NaYin_Yue);
        NaYin_ri = (TextView) view.findViewById(R.id.NaYin_ri);
        NaYin_shi = (TextView) view.findViewById(R.id.NaYin_shi);
        NaYin_LiuNian = (TextView)view.findViewById(R.id.NaYin_LiuNian);
        NaYin_DaYun = (TextView)view.findViewById(R.id.NaYin_DaYun);

        SJ_NaYinNew = (TextView)view.findViewById(R.id.SJ_NaYinNew);
        NaYinNew_LiuNian = (TextView)view.findViewById(R.id.NaYinNew_LiuNian);
        NaYinNew_DaYun = (TextView)view.findViewById(R.id.NaYinNew_DaYun);
        NaYinNew_Nian = (TextView)view.findViewById(R.id.NaYinNew_Nian);
        NaYinNew_Yue = (TextView)view.findViewById(R.id.NaYinNew_Yue);
        NaYinNew_ri = (TextView)view.findViewById(R.id.NaYinNew_ri);
        NaYinNew_shi = (TextView)view.findViewById(R.id.NaYinNew_shi);
        // Runs only after every view is found, because init writes into all of them and starts the
        // first year load. bs 1 is the value that also sets up the period grid.
        init(1);
    }

    /**
     * Fills the table from pp.getDataList by position: 0 ZhuXing, 1 TianGan, 2 DiZhi, 3 Zanggan
     * JSON cells, 4 KongWang, 5 NaYin, 6 NaYinNew. Each index is read only when the list is long
     * enough, so a list of 3 fills the first three rows and leaves the rest as laid out. When bs
     * is 1 and periods exist, it also builds the period grid and loads the years of period 0.
     */
    private void init(int bs) {
        jbmp_Name.setText(pp.getXM());
        jbmp_NL.setText("阴历: " + pp.getYL() + "   " + pp.getShiChen() + "   (" + pp.getXBBM() + ")");
        jbmp_YL.setText("阳历: " + pp.getZTYS());

        // An empty list skips the whole body, including the period grid, so no request is started
        // and the grids stay empty.
        List<DataX> list = pp.getDataList();
        if(list.size() > 0){
            SJ_YI.setText(list.get(0).getName());
            textColor(ZhuXing_NianZhu,list.get(0).getNianZhu());
            textColor(ZhuXing_YueZhu,list.get(0).getYueZhu());
            textColor(ZhuXing_RiZhu,list.get(0).getRiZhu());
            textColor(ZhuXing_ShiZhu,list.get(0).getShiZhu());
            textColor(ZhuXing_LiuNian,list.get(0).getLiuNian());
            textColor(ZhuXing_DaYun,list.get(0).getDaYun());
            if(list.size() > 1){
                SJ_TianGan.setText(list.get(1).getName());
                textColor(TianGan_NianZhu,list.get(1).getNianZhu());
                textColor(TianGan_YueZhu,list.get(1).getYueZhu());
                textColor(TianGan_RiZhu,list.get(1).getRiZhu());
                textColor(TianGan_ShiZhu,list.get(1).getShiZhu());
                textColor(TianGan_LiuNian,list.get(1).getLiuNian());
                textColor(TianGan_DaYun,list.get(1).getDaYun());
                // The RiZhu cell of this row becomes rizhutiangan, which every later request
                // sends.
                rizhutiangan =list.get(1).getRiZhu();
            }
            if(list.size() > 2){
                SJ_DiZhi.setText(list.get(2).getName());
                textColor(DiZhi_NianZhu,list.get(2).getNianZhu());
                textColor(DiZhi_YueZhu,list.get(2).getYueZhu());
                rizhudizhi=list.get(2).getRiZhu();
                textColor(DiZhi_RiZhu,list.get(2).getRiZhu());
                textColor(DiZhi_ShiZhu,list.get(2).getShiZhu());
                textColor(DiZhi_LiuNian,list.get(2).getLiuNian());
                textColor(DiZhi_DaYun,list.get(2).getDaYun());
            }
            if(list.size() > 3){
                SJ_ZanGan.setText(list.get(3).getName());
                // Each cell of row 3 is a JSON array of objects with "SS" and "WX". The loops
                // below show up to three entries per column: SS as text, and the first character
                // of WX through a colour helper. Any further entries are ignored.
                String nianzhu = list.get(3).getNianZhu();
                String yuezhu = list.get(3).getYueZhu();
                String rizhu = list.get(3).getRiZhu();
                String shizhu = list.get(3).getShiZhu();
                String liunian =list.get(3).getLiuNian();
                String dayun = list.get(3).getDaYun();
                // One try covers all six arrays, so a JSONException stops at the first bad column.
                // For example, if the DaYun text fails to parse, the LiuNian cells already written
                // stay, and the NianZhu, YueZhu, RiZhu and ShiZhu cells are left untouched.
                try {
                    JSONArray jsonArray_liunian = new JSONArray(liunian);
                    for(int j = 0 ; j < jsonArray_liunian.length() ;j++){
                        JSONObject jsonObject = jsonArray_liunian.getJSONObject(j);
                        if(j == 0){
                            Zanggan_LiuNian1.setText(jsonObject.optString("SS"));
                            // The LiuNian column goes through textColor, which needs an exact
                            // match. The other five go through textColor1, which tests contains.
                            // With a one-character argument both choose the same colour.
                            textColor(Zanggan_LiuNian1SX,jsonObject.optString("WX").substring(0,1));
                        }else if(j == 1){
                            Zanggan_LiuNian2.setText(jsonObject.optString("SS"));
                            textColor(Zanggan_LiuNian2SX,jsonObject.optString("WX").substring(0,1));
                        }else if(j == 2){
                            Zanggan_LiuNian3.setText(jsonObject.optString("SS"));
                            textColor(Zanggan_LiuNian3SX,jsonObject.optString("WX").substring(0,1));
                        }
                    }
                    JSONArray jsonArray_dayun = new JSONArray(dayun);
                    for(int j = 0 ; j < jsonArray_dayun.length() ;j++){
                        JSONObject jsonObject = jsonArray_dayun.getJSONObject(j);
                        if(j == 0){
                            Zanggan_DaYun1.setText(jsonObject.optString("SS"));
                            textColor1(Zanggan_DaYun1SX,jsonObject.optString("WX").substring(0,1));
                        }else if(j == 1){
                            Zanggan_DaYun2.setText(jsonObject.optString("SS"));
                            textColor1(Zanggan_DaYun2SX,jsonObject.optString("WX").substring(0,1));
                        }else if(j == 2){
                            Zanggan_DaYun3.setText(jsonObject.optString("SS"));
                            textColor1(Zanggan_DaYun3SX,jsonObject.optString("WX").substring(0,1));
                        }
                    }
                    JSONArray jsonArray = new JSONArray(nianzhu);
                    for(int j = 0 ; j < jsonArray.length() ;j++){
                        JSONObject jsonObject = jsonArray.getJSONObject(j);
                        if(j == 0){
                            Zanggan_NianZhu1.setText(jsonObject.optString("SS"));
                            textColor1(Zanggan_NianZhu1SX,jsonObject.optString("WX").substring(0,1));
                        }else if(j == 1){
                            Zanggan_NianZhu2.setText(jsonObject.optString("SS"));
                            textColor1(Zanggan_NianZhu2SX,jsonObject.optString("WX").substring(0,1));
                        }else if(j == 2){
                            Zanggan_NianZhu3.setText(jsonObject.optString("SS"));
                            textColor1(Zanggan_NianZhu3SX,jsonObject.optString("WX").substring(0,1));
                        }
                    }
                    JSONArray jsonArray_yue = new JSONArray(yuezhu);
                    for(int j = 0 ; j < jsonArray_yue.length() ;j++){
                        JSONObject jsonObject = jsonArray_yue.getJSONObject(j);
                        if(j == 0){
                            Zanggan_yueZhu1.setText(jsonObject.optString("SS"));
                            textColor1(Zanggan_yueZhu1SX,jsonObject.optString("WX").substring(0,1));
                        }else if(j == 1){
                            Zanggan_yueZhu2.setText(jsonObject.optString("SS"));
                            textColor1(Zanggan_yueZhu2SX,jsonObject.optString("WX").substring(0,1));
                        }else if(j == 2){
                            Zanggan_yueZhu3.setText(jsonObject.optString("SS"));
                            textColor1(Zanggan_yueZhu3SX,jsonObject.optString("WX").substring(0,1));
                        }
                    }
                    JSONArray jsonArray_ri = new JSONArray(rizhu);
                    for(int j = 0 ; j < jsonArray_ri.length() ;j++){
                        JSONObject jsonObject = jsonArray_ri.getJSONObject(j);
                        if(j == 0){
                            Zanggan_riZhu1.setText(jsonObject.optString("SS"));
                            textColor1(Zanggan_riZhu1SX,jsonObject.optString("WX").substring(0,1));
                        }else if(j == 1){
                            Zanggan_riZhu2.setText(jsonObject.optString("SS"));
                            textColor1(Zanggan_riZhu2SX,jsonObject.optString("WX").substring(0,1));
                        }else if(j == 2){
                            Zanggan_riZhu3.setText(jsonObject.optString("SS"));
                            textColor1(Zanggan_riZhu3SX,jsonObject.optString("WX").substring(0,1));
                        }
                    }
                    JSONArray jsonArray_shi = new JSONArray(shizhu);
                    for(int j = 0 ; j < jsonArray_shi.length() ;j++){
                        JSONObject jsonObject = jsonArray_shi.getJSONObject(j);
                        if(j == 0){
                            Zanggan_shiZhu1.setText(jsonObject.optString("SS"));
                            textColor1(Zanggan_shiZhu1SX,jsonObject.optString("WX").substring(0,1));
                        }else if(j == 1){
                            Zanggan_shiZhu2.setText(jsonObject.optString("SS"));
                            textColor1(Zanggan_shiZhu2SX,jsonObject.optString("WX").substring(0,1));
                        }else if(j == 2){
                            Zanggan_shiZhu3.setText(jsonObject.optString("SS"));
                            textColor1(Zanggan_shiZhu3SX,jsonObject.optString("WX").substring(0,1));
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Rows 4 to 6 are plain text and get no colouring.
            if(list.size() > 4){
                SJ_KongWang.setText(list.get(4).getName());
                KongWang_NianZhu.setText(list.get(4).getNianZhu());
                KongWang_shiZhu.setText(list.get(4).getShiZhu());
                KongWang_riZhu.setText(list.get(4).getRiZhu());
                KongWang_yueZhu.setText(list.get(4).getYueZhu());
                KongWang_LiuNian.setText(list.get(4).getLiuNian());
                KongWang_DaYun.setText(list.get(4).getDaYun());
            }
            if(list.size() > 5){
                SJ_NaYin.setText(list.get(5).getName());
                NaYin_Nian.setText(list.get(5).getNianZhu());
                NaYin_Yue.setText(list.get(5).getYueZhu());
                NaYin_ri.setText(list.get(5).getRiZhu());
                NaYin_shi.setText(list.get(5).getShiZhu());
                NaYin_LiuNian.setText(list.get(5).getLiuNian());
                NaYin_DaYun.setText(list.get(5).getDaYun());

            }
            if(list.size() > 6){
                SJ_NaYinNew.setText(list.get(6).getName());
                NaYinNew_Nian.setText(list.get(6).getNianZhu());
                NaYinNew_Yue.setText(list.get(6).getYueZhu());
                NaYinNew_ri.setText(list.get(6).getRiZhu());
                NaYinNew_shi.setText(list.get(6).getShiZhu());
                NaYinNew_LiuNian.setText(list.get(6).getLiuNian());
                NaYinNew_DaYun.setText(list.get(6).getDaYun());
            }
            // pp.getDayun is dereferenced whenever the DataX list is non-empty, even when bs is
            // not 1.
            DaYun dy = pp.getDayun();
            final List<DaYunData> list_dy = dy.getDaYunDatas();
            // Set to the period-0 label because period 0 is selected first below when bs is 1.
            dayun_tv.setText("小运");
            if(bs == 1){
                if(list_dy != null && list_dy.size() > 0){
                    // Period 0 starts checked so the adapter highlights it, which matches the
                    // years loaded at the end of this block.
                    list_dy.get(0).setCheck(true);
                    // One column per period keeps all periods on a single row.
                    DY_mGridView.setNumColumns(list_dy.size());
                    final DaYunAdapter daYunAdapter = new DaYunAdapter(mCtx,list_dy);
                    DY_mGridView.setAdapter(daYunAdapter);
                    // On a period click, the label is set (and dayun too, for an index above 0),
                    // the check flag moves to the clicked item, and then that period's years load.
                    DY_mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            if(position == 0){
                                dayun_tv.setText("小运");
                            }else{
                                dayun_tv.setText("大运");
                                // For index 0, dayun is left alone here. It is set from the first
                                // year's XiaoYun when the year response arrives.
                                dayun = list_dy.get(position).getGanZhiNian();
                            }
                            // Every flag is reset before the clicked one is set, so one period is
                            // highlighted after the click.
                            for(int i = 0; i < list_dy.size();i++){
                                list_dy.get(i).setCheck(false);
                            }
                            list_dy.get(position).setCheck(true);
                            daYunAdapter.updateListView(list_dy);
                            // The span ends the year before the next period starts. With NianFen
                            // 1990 here and 2000 at the next position, interval is 2000 - 1990 - 1
                            // = 9, and GetLiuNianList asks for 1990 to 1999. Both NianFen values
                            // must parse as ints, or parseInt throws inside the click handler.
                            if((position+1) < list_dy.size()){
                                int interval = Integer.parseInt(list_dy.get(position+1).getNianFen())-Integer.parseInt(list_dy.get(position).getNianFen())-1;
                                //动态判断区间
                                GetLiuNianList(rizhutiangan,list_dy.get(position).getNianFen(),interval+"",position);
                            }else{
                                // The last period has no successor, so a fixed span of "9" asks
                                // for ten years, e.g. 2040 to 2049.
                                GetLiuNianList(rizhutiangan,list_dy.get(position).getNianFen(),"9",position);
                            }
                        }
                    });
                    //动态判断区间
                    if(list_dy.size()>1){
                        // Same span rule as the click handler, applied to period 0 so the year
                        // grid fills when the view first shows.
                        int interval = Integer.parseInt(list_dy.get(1).getNianFen())-Integer.parseInt(list_dy.get(0).getNianFen())-1;
                        GetLiuNianList(rizhutiangan,list_dy.get(0).getNianFen(),interval+"",0);
                    }else{
                        GetLiuNianList(rizhutiangan,list_dy.get(0).getNianFen(),"9",0);
                    }
                }
            }
        }
    }

    /**
     * Sets the text and, for any of 22 single characters, a colour from one of five resources:
     * yl10, yl05, zz, z016 or z009. Text that matches none of them keeps whatever colour the view
     * had before, so a reused cell can carry an older colour. text must not be null, since equals
     * is called on it.
     */
    private void textColor(TextView tv,String text) {
        if(text.equals("辛")){
            tv.setTextColor(getResources().getColor(R.color.yl10));
        }else if(text.equals("癸")){
            tv.setTextColor(getResources().getColor(R.color.yl05));
        }else if(text.equals("己")){
            tv.setTextColor(getResources().getColor(R.color.zz));
        }else if(text.equals("丑")){
            tv.setTextColor(getResources().getColor(R.color.zz));
        }else if(text.equals("巳")){
            tv.setTextColor(getResources().getColor(R.color.z016));
        }else if(text.equals("寅")){
            tv.setTextColor(getResources().getColor(R.color.z009));
        }else if(text.equals("壬")){
            tv.setTextColor(getResources().getColor(R.color.yl05));
        }else if(text.equals("乙")){
            tv.setTextColor(getResources().getColor(R.color.z009));
        }else if(text.equals("甲")){
            tv.setTextColor(getResources().getColor(R.color.z009));
        }else if(text.equals("戊")){
            tv.setTextColor(getResources().getColor(R.color.zz));
        }else if(text.equals("辰")){
            tv.setTextColor(getResources().getColor(R.color.zz));
        }else if(text.equals("庚")){
            tv.setTextColor(getResources().getColor(R.color.yl10));
        }else if(text.equals("丙")){
            tv.setTextColor(getResources().getColor(R.color.z016));
        }else if(text.equals("子")){
            tv.setTextColor(getResources().getColor(R.color.yl05));
        }else if(text.equals("酉")){
            tv.setTextColor(getResources().getColor(R.color.yl10));
        }else if(text.equals("未")){
            tv.setTextColor(getResources().getColor(R.color.zz));
        }else if(text.equals("亥")){
            tv.setTextColor(getResources().getColor(R.color.yl05));
        }else if(text.equals("戌")){
            tv.setTextColor(getResources().getColor(R.color.zz));
        }else if(text.equals("丁")){
            tv.setTextColor(getResources().getColor(R.color.z016));
        }else if(text.equals("卯")){
            tv.setTextColor(getResources().getColor(R.color.z009));
        }else if(text.equals("申")){
            tv.setTextColor(getResources().getColor(R.color.yl10));
        }else if(text.equals("午")){
            tv.setTextColor(getResources().getColor(R.color.z016));
        }
        // The text is set in every case, whether a colour matched or not.
        tv.setText(text);
    }

    /**
     * Same mapping as textColor, but it tests contains in the listed order, so in longer text the
     * first listed character found decides. Text holding both 甲 and 辛 gets yl10, because 辛 is
     * tested first.
     */
    private void textColor1(TextView tv,String text) {
        if(text.contains("辛")){
            tv.setTextColor(getResources().getColor(R.color.yl10));
        }else if(text.contains("癸")){
            tv.setTextColor(getResources().getColor(R.color.yl05));
        }else if(text.contains("己")){
            tv.setTextColor(getResources().getColor(R.color.zz));
        }else if(text.contains("丑")){
            tv.setTextColor(getResources().getColor(R.color.zz));
        }else if(text.contains("巳")){
            tv.setTextColor(getResources().getColor(R.color.z016));
        }else if(text.contains("寅")){
            tv.setTextColor(getResources().getColor(R.color.z009));
        }else if(text.contains("壬")){
            tv.setTextColor(getResources().getColor(R.color.yl05));
        }else if(text.contains("乙")){
            tv.setTextColor(getResources().getColor(R.color.z009));
        }else if(text.contains("甲")){
            tv.setTextColor(getResources().getColor(R.color.z009));
        }else if(text.contains("戊")){
            tv.setTextColor(getResources().getColor(R.color.zz));
        }else if(text.contains("辰")){
            tv.setTextColor(getResources().getColor(R.color.zz));
        }else if(text.contains("庚")){
            tv.setTextColor(getResources().getColor(R.color.yl10));
        }else if(text.contains("丙")){
            tv.setTextColor(getResources().getColor(R.color.z016));
        }else if(text.contains("子")){
            tv.setTextColor(getResources().getColor(R.color.yl05));
        }else if(text.contains("酉")){
            tv.setTextColor(getResources().getColor(R.color.yl10));
        }else if(text.contains("未")){
            tv.setTextColor(getResources().getColor(R.color.zz));
        }else if(text.contains("亥")){
            tv.setTextColor(getResources().getColor(R.color.yl05));
        }else if(text.contains("戌")){
            tv.setTextColor(getResources().getColor(R.color.zz));
        }else if(text.contains("丁")){
            tv.setTextColor(getResources().getColor(R.color.z016));
        }else if(text.contains("卯")){
            tv.setTextColor(getResources().getColor(R.color.z009));
        }else if(text.contains("申")){
            tv.setTextColor(getResources().getColor(R.color.yl10));
        }else if(text.contains("午")){
            tv.setTextColor(getResources().getColor(R.color.z016));
        }
        tv.setText(text);
    }



    /**
     * Set in onAttach and cleared in onDetach. The requests use it for dialogs, toasts and
     * adapters, and onDetach cancels them before clearing it.
     */
    private Activity mCtx = null;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the attaching Context to be the host Activity.
        mCtx = (Activity)context;
    }
    @Override
    public void onDetach() {
        super.onDetach();
        // Unsubscribing cancels the running requests, so no callback touches views or mCtx after
        // detach. A SerialSubscription that has been unsubscribed also cancels at once anything
        // set into it later.
        liuNianRequest.unsubscribe();
        liuYueRequest.unsubscribe();
        tabRequest.unsubscribe();
        // Dialogs are dismissed before mCtx is cleared, since they were built on that Activity.
        cancelPD();
        cancelprogressDialog_DY();
        mCtx = null;
    }

    /**
     * This loads the years of one period, nianfen through nianfen + yearSpan, into LN_mGridView,
     * then loads the months and the detail cells for the first year. The rizhutiangan parameter
     * shadows the field of the same name. position_ is the period index, and 0 means 小运.
     */
    private void GetLiuNianList(final String rizhutiangan,final String nianfen, final String yearSpan,final int position_) {
        // The previous period's years are removed at once by clearing the list and pushing it to
        // the adapter, so a failed request leaves an empty grid, not stale years.
        list_Nian.clear();
        if(liuNianAdapter != null){
            liuNianAdapter.updateListView(list_Nian);
        }
        // Created only when absent; a GetLiuYueList already in flight may own the current
        // instance.
        if(progressDialog == null){
            progressDialog = new MyProgressDialog(mCtx,false,"");
        }
        // set unsubscribes the earlier year request. A late response for a previously clicked
        // period is then dropped and cannot refill list_Nian.
        liuNianRequest.set(Observable.create(new Observable.OnSubscribe<SoapObject>() {
            @Override
            public void call(Subscriber<? super SoapObject> subscriber) {
                try {
                    String nameSpace = "http://tempuri.org/";
                    String endPoint = Path.get_UrlPath();
                    String methodName="GetLiuNianList";
                    String soapAction="http://tempuri.org/GetLiuNianList";
                    SoapObject rpc= new SoapObject(nameSpace,methodName);
                    String yearStar = "";
                    // yearStar stays "" for an empty nianfen. parseInt then throws
                    // NumberFormatException, which the outer catch passes to onError with its
                    // message.
                    if(!nianfen.equals("")){
                        yearStar = nianfen;
                    }
                    // Both ends are sent, so start 1990 with span "9" sends KS_NianFen 1990 and
                    // JS_NianFen 1999.
                    int yearEnd = Integer.parseInt(yearStar)+Integer.parseInt(yearSpan);
                    rpc.addProperty("KS_NianFen",Integer.parseInt(yearStar));
                    rpc.addProperty("JS_NianFen",yearEnd);
                    rpc.addProperty("riZhuTianGan",rizhutiangan);
                    rpc.addProperty("xb",pp.getSex());
                    rpc.addProperty("YLShengRiDate",pp.getNongLi());
                    Log.e("warn",rizhutiangan+"日照天干"+ pp.getNongLi()+"农历生日"+yearStar+"开始年份"+yearEnd+"结束年份");
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
                    // dotNet makes ksoap2 encode the request as .NET web services expect.
                    envelope.dotNet=true;
                    envelope.setOutputSoapObject(rpc);
                    // The HTTP call times out after 10000 ms.
                    HttpTransportSE ht = new HttpTransportSE(endPoint,10000);
                    ht.debug=true;
                    try{
                        // A transport failure reports onError with the exception's message, and
                        // the return stops the response checks below from running.
                        ht.call(soapAction,envelope);
                    }catch (Exception e){
                        subscriber.onError(new Exception(e.getMessage()));
                        return;
                    }

                    // A null response and the empty "anyType{}" form both become the "无数据" error,
                    // which onError shows as a no-data toast rather than a failure message.
                    if(envelope.getResponse()!=null){
                        if(envelope.getResponse().toString().equals("anyType{}")){
                            subscriber.onError(new Exception("无数据"));
                        }else{
                            // The whole body is emitted rather than getResponse, because onNext
                            // looks up GetLiuNianListResult by name. This emitter never calls
                            // onCompleted.
                            subscriber.onNext((SoapObject) envelope.bodyIn);
                        }
                    }else{
                        subscriber.onError(new Exception("无数据"));
                    }
                }
                catch (Exception e){
                    // Both branches wrap the message in a new Exception, so only the message text
                    // reaches onError.
                    if(e.getMessage() != null && e.getMessage().equals("服务器维护中")){
                        subscriber.onError(new Exception(e.getMessage()));
                    }else{
                        subscriber.onError(new Exception(e.getMessage()));
                    }
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SoapObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The dialog is dismissed before the toast on every outcome. The toast
                        // uses mCtx, and onDetach cancels this request before mCtx goes null.
                        cancelPD();
                        // Errors are told apart only by message text: "无数据" from the checks above,
                        // "服务器维护中" matched exactly, and anything else shown with its message
                        // appended. That last case reads "null" when the message is null.
                        if("无数据".equals(e.getMessage())){
                            Toast.makeText(mCtx,"暂无数据",Toast.LENGTH_SHORT).show();
                        }else if(e.getMessage()!=null && e.getMessage().equals("服务器维护中")){
                            Toast.makeText(mCtx,"获取信息失败,请联系管理员",Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(mCtx,"获取信息失败:"+e.getMessage(),Toast.LENGTH_SHORT).show();
                        }
                        Log.e("warn",String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(SoapObject result) {
                        cancelPD();
                        Log.e("warn",result.toString());
                        // Each child of GetLiuNianListResult is one year record, and
                        // GongGongLei.getDataReal reads its named fields.
                        SoapObject soapObject1 = (SoapObject) result.getProperty("GetLiuNianListResult");
                        for(int i = 0 ; i < soapObject1.getPropertyCount();i++){
                            SoapObject soapObject2 = (SoapObject) soapObject1.getProperty(i);
                            LiuNian dx = new LiuNian();
                            dx.setNianFen(GongGongLei.getDataReal(soapObject2,"NianFen"));
                            dx.setGanZhiNian(GongGongLei.getDataReal(soapObject2,"GanZhiNian"));
                            dx.setShiShenJianChen(GongGongLei.getDataReal(soapObject2,"ShiShenJianChen"));
                            dx.setXiaoYun(GongGongLei.getDataReal(soapObject2,"XiaoYun"));
                            // The first year starts checked, which matches the liunian chosen from
                            // index 0 below.
                            if(i == 0){
                                dx.setCheck(true);
                            }
                            list_Nian.add(dx);
                        }
                        // More than 6 years get one column each, so they stay on a single row. Six
                        // or fewer use 8 columns, so 4 years fill half of one row.
                        if(list_Nian.size() > 6){
                            LN_mGridView.setNumColumns(list_Nian.size());
                        }else{
                            LN_mGridView.setNumColumns(8);
                        }

                        // These fields must be assigned before GetTabLN_DY_Infor at the end, which
                        // reads them. An empty response leaves both as they were.
                        if(list_Nian.size() > 0){
                            liunian = list_Nian.get(0).getGanZhiNian();
                            if(position_ == 0){
                                dayun = list_Nian.get(0).getXiaoYun();
                            }
                        }

                        // A new adapter and listener are made each time. The listener captures
                        // this call's position_ and rizhutiangan.
                        liuNianAdapter = new LiuNianAdapter(mCtx,list_Nian);
                        LN_mGridView.setAdapter(liuNianAdapter);
                        LN_mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // A year click works in this order: update the fields, start the
                                // detail request, move the check flag, then reload the months for
                                // that year's NianFen.
                                if(position_ == 0){
                                    dayun = list_Nian.get(position).getXiaoYun();
                                }
                                liunian = list_Nian.get(position).getGanZhiNian();
                                GetTabLN_DY_Infor();
                                for(int i = 0; i < list_Nian.size(); i++){
                                    list_Nian.get(i).setCheck(false);
                                }
                                list_Nian.get(position).setCheck(true);
                                liuNianAdapter.updateListView(list_Nian);
                                //刷新流月
                                GetLiuYueList(rizhutiangan,list_Nian.get(position).getNianFen());
                            }
                        });

                        //初始化流月
                        GetLiuYueList(rizhutiangan,nianfen);
                        // Months for the period's start year and the detail for its first year
                        // load side by side. Each uses its own SerialSubscription, so starting one
                        // doesn't cancel the other.
                        GetTabLN_DY_Infor();
                    }
                }));
    }

    /**
     * Setting the field to null after dismiss lets the next year or month request create a new
     * dialog.
     */
    private void cancelPD() {
        if(progressDialog!=null){
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Loads one year's months into LY_mGridView through the Get24JieQi call. It clears first,
     * replaces the previous request and handles errors as GetLiuNianList does. A month click only
     * moves the check flag and starts no request.
     */
    private void GetLiuYueList(final String rizhutiangan ,final String nianfen) {
        list_yue.clear();
        if(liuYueAdapter != null){
            liuYueAdapter.updateListView(list_yue);
        }
        if(progressDialog == null){
            progressDialog = new MyProgressDialog(mCtx,false,"");
        }
        liuYueRequest.set(Observable.create(new Observable.OnSubscribe<SoapObject>() {
            @Override
            public void call(Subscriber<? super SoapObject> subscriber) {
                try {
                    String nameSpace = "http://tempuri.org/";
                    String endPoint = Path.get_UrlPath();
                    String methodName="Get24JieQi";
                    String soapAction="http://tempuri.org/Get24JieQi";
                    SoapObject rpc= new SoapObject(nameSpace,methodName);
                    // The default year is the first four characters of pp.getYangLi once "公元" is
                    // removed, e.g. "公元1990-05-01" gives "1990". It is computed even when nianfen
                    // overrides it, so getYangLi must yield at least four characters there.
                    String yearStar = pp.getYangLi().replaceAll("公元","").substring(0,4);
                    if(!nianfen.equals("")){
                        yearStar = nianfen;
                    }
                    // A year that isn't an integer throws here and is reported through onError
                    // like a transport failure.
                    rpc.addProperty("year",Integer.parseInt(yearStar));
                    rpc.addProperty("rizhu",rizhutiangan);
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
                    envelope.dotNet=true;
                    envelope.setOutputSoapObject(rpc);
                    HttpTransportSE ht = new HttpTransportSE(endPoint,10000);
                    ht.debug=true;
                    try{
                        ht.call(soapAction,envelope);
                    }catch (Exception e){
                        subscriber.onError(new Exception(e.getMessage()));
                        return;
                    }

                    if(envelope.getResponse()!=null){
                        if(envelope.getResponse().toString().equals("anyType{}")){
                            subscriber.onError(new Exception("无数据"));
                        }else{
                            subscriber.onNext((SoapObject) envelope.bodyIn);
                        }
                    }else{
                        subscriber.onError(new Exception("无数据"));
                    }
                }
                catch (Exception e){
                    if(e.getMessage() != null && e.getMessage().equals("服务器维护中")){
                        subscriber.onError(new Exception(e.getMessage()));
                    }else{
                        subscriber.onError(new Exception(e.getMessage()));
                    }
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SoapObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        cancelPD();
                        if("无数据".equals(e.getMessage())){
                            Toast.makeText(mCtx,"暂无数据",Toast.LENGTH_SHORT).show();
                        }else if(e.getMessage()!=null && e.getMessage().equals("服务器维护中")){
                            Toast.makeText(mCtx,"获取信息失败,请联系管理员",Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(mCtx,"获取信息失败:"+e.getMessage(),Toast.LENGTH_SHORT).show();
                        }
                        Log.e("warn",String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(SoapObject result) {
                        cancelPD();
                        Log.e("warn",result.toString());
                        // Each child of Get24JieQiResult becomes one LiuYue, in response order.
                        SoapObject soapObject1 = (SoapObject) result.getProperty("Get24JieQiResult");
                        for(int i = 0 ; i < soapObject1.getPropertyCount();i++){
                            SoapObject soapObject2 = (SoapObject) soapObject1.getProperty(i);
                            LiuYue dx = new LiuYue();
                            dx.setJieQiMingChen(GongGongLei.getDataReal(soapObject2,"JieQiMC"));
                            String riqi =  GongGongLei.getDataReal(soapObject2,"JieQeShiJian");
                            // The date is cut to the two characters before the last '-' and the
                            // two after it, and its first '-' then becomes '/'. For "1990-02-04
                            // 10:27", the last '-' is at index 7, so substring(5, 10) gives
                            // "02-04" and then "02/04". The value needs a '-' with at least two
                            // characters on each side.
                            int indx = riqi.lastIndexOf("-");
                            riqi = riqi.substring(indx-2,indx+3);
                            if(riqi.contains("-")){
                                riqi = riqi.replaceFirst("-","/");
                            }
                            dx.setJieQiRiQi(riqi);
                            dx.setGanZhiYue(GongGongLei.getDataReal(soapObject2,"GanZhiYue"));
                            dx.setShiShenJianChen(GongGongLei.getDataReal(soapObject2,"ShiShen"));
                            list_yue.add(dx);
                        }
                        // One column per month keeps the whole year on one row.
                        LY_mGridView.setNumColumns(list_yue.size());
                        liuYueAdapter = new LiuYueAdapter(mCtx,list_yue);
                        LY_mGridView.setAdapter(liuYueAdapter);
                        LY_mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Only the check flag changes; the month list is not reloaded.
                                for(int i = 0; i < list_yue.size(); i++){
                                    list_yue.get(i).setCheck(false);
                                }
                                list_yue.get(position).setCheck(true);
                                liuYueAdapter.updateListView(list_yue);
                            }
                        });
                    }
                }));
    }

    /**
     * Fetches the LiuNian and DaYun columns for the current liunian and dayun, and redraws them
     * through initZanggan_LiuNian and initSX. It takes no parameters, and everything it sends is
     * read from fields when the request runs.
     */
    private void GetTabLN_DY_Infor() {
        // Uses progressDialog_DY, so this request's dialog is independent of the year and month
        // loads.
        if(progressDialog_DY == null){
            progressDialog_DY = new MyProgressDialog(mCtx,false,"");
        }
        // A new detail request cancels the previous one, so after fast year clicks only the last
        // year's columns are drawn.
        tabRequest.set(Observable.create(new Observable.OnSubscribe<SoapObject>() {
            @Override
            public void call(Subscriber<? super SoapObject> subscriber) {
                try {
                    String nameSpace = "http://tempuri.org/";
                    String endPoint = Path.get_UrlPath();
                    String methodName="GetTabLN_DY_Infor";
                    String soapAction="http://tempuri.org/GetTabLN_DY_Infor";
                    SoapObject rpc= new SoapObject(nameSpace,methodName);
                    rpc.addProperty("liunian",liunian);
                    rpc.addProperty("dayun",dayun);
                    // This sends the fields, not any parameter: with rizhutiangan "甲" and
                    // rizhudizhi "子" the server gets "甲子".
                    rpc.addProperty("rizhu",rizhutiangan+rizhudizhi);
                    Log.e("warn",liunian+"liunian"+dayun+"dayun"+rizhutiangan+rizhudizhi);
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
                    envelope.dotNet=true;
                    envelope.setOutputSoapObject(rpc);
                    HttpTransportSE ht = new HttpTransportSE(endPoint,10000);
                    ht.debug=true;
                    try{
                        ht.call(soapAction,envelope);
                    }catch (Exception e){
                        subscriber.onError(new Exception(e.getMessage()));
                        return;
                    }

                    if(envelope.getResponse()!=null){
                        if(envelope.getResponse().toString().equals("anyType{}")){
                            subscriber.onError(new Exception("无数据"));
                        }else{
                            subscriber.onNext((SoapObject) envelope.bodyIn);
                        }
                    }else{
                        subscriber.onError(new Exception("无数据"));
                    }
                }
                catch (Exception e){
                    if(e.getMessage() != null && e.getMessage().equals("服务器维护中")){
                        subscriber.onError(new Exception(e.getMessage()));
                    }else{
                        subscriber.onError(new Exception(e.getMessage()));
                    }
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SoapObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the detail dialog is dismissed here; progressDialog belongs to the
                        // year and month loads.
                        cancelprogressDialog_DY();
                        if("无数据".equals(e.getMessage())){
                            Toast.makeText(mCtx,"暂无数据",Toast.LENGTH_SHORT).show();
                        }else if(e.getMessage()!=null && e.getMessage().equals("服务器维护中")){
                            Toast.makeText(mCtx,"获取信息失败,请联系管理员",Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(mCtx,"获取信息失败:"+e.getMessage(),Toast.LENGTH_SHORT).show();
                        }
                        Log.e("warn",String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(SoapObject result) {
                        cancelprogressDialog_DY();
                        Log.e("warn",result.toString());
                        SoapObject soapObject1 = (SoapObject) result.getProperty("GetTabLN_DY_InforResult");
                        // pp_new is a new PaiPan holding only this response's rows, for initSX to
                        // read. pp from the arguments is left as it was.
                        pp_new = new PaiPan();
                        List<DataX> list = new ArrayList<>();
                        // Only DaYun, LiuNian and Name are read from each row, and those are all
                        // that initSX uses.
                        SoapObject soapObject = (SoapObject) soapObject1.getProperty("DataList");
                        for(int i = 0 ; i < soapObject.getPropertyCount();i++){
                            SoapObject soapObject2 = (SoapObject) soapObject.getProperty(i);
                            DataX dx = new DataX();
                            dx.setDaYun(GongGongLei.getDataReal(soapObject2,"DaYun"));
                            dx.setLiuNian(GongGongLei.getDataReal(soapObject2,"LiuNian"));
                            dx.setName(GongGongLei.getDataReal(soapObject2,"Name"));
                            list.add(dx);
                        }
                        pp_new.setDataList(list);
                        //重绘刷新
                        initZanggan_LiuNian();
                        // Clearing runs first, so cells the new rows don't reach stay empty rather
                        // than showing the previous year.
                        initSX();
                    }
                }));
    }

    /**
     * Same pattern as cancelPD, for the detail dialog.
     */
    private void cancelprogressDialog_DY() {
        if(progressDialog_DY!=null){
            progressDialog_DY.dismiss();
            progressDialog_DY = null;
        }
    }

    /**
     * Writes the rows of pp_new into the LiuNian and DaYun columns. Its last indices differ from
     * init's: here 4 goes to NaYin and 5 to NaYinNew, and KongWang is not touched. Row 3 holds
     * JSON arrays as in init, and any missing index leaves its cells as initZanggan_LiuNian
     * cleared them.
     */
    private void initSX() {
        List<DataX> list = pp_new.getDataList();
        if(list.size() > 0){
            // SJ_YI gets row 0's Name, as in init, while the other labels keep the text init gave
            // them.
            SJ_YI.setText(list.get(0).getName());
            textColor(ZhuXing_LiuNian,list.get(0).getLiuNian());
            textColor(ZhuXing_DaYun,list.get(0).getDaYun());
            if(list.size() > 1){
                textColor(TianGan_LiuNian,list.get(1).getLiuNian());
                textColor(TianGan_DaYun,list.get(1).getDaYun());
            }
            if(list.size() > 2){
                textColor(DiZhi_LiuNian,list.get(2).getLiuNian());
                textColor(DiZhi_DaYun,list.get(2).getDaYun());
            }
            // One try covers both arrays, so a LiuNian array that fails to parse leaves the DaYun
            // cells empty as well.
            if(list.size() > 3){
                String liunian =list.get(3).getLiuNian();
                String dayun = list.get(3).getDaYun();
                try {
                    JSONArray jsonArray_liunian = new JSONArray(liunian);
                    for(int j = 0 ; j < jsonArray_liunian.length() ;j++){
                        JSONObject jsonObject = jsonArray_liunian.getJSONObject(j);
                        if(j == 0){
                            Zanggan_LiuNian1.setText(jsonObject.optString("SS"));
                            textColor(Zanggan_LiuNian1SX,jsonObject.optString("WX").substring(0,1));
                        }else if(j == 1){
                            Zanggan_LiuNian2.setText(jsonObject.optString("SS"));
                            textColor(Zanggan_LiuNian2SX,jsonObject.optString("WX").substring(0,1));
                        }else if(j == 2){
                            Zanggan_LiuNian3.setText(jsonObject.optString("SS"));
                            textColor(Zanggan_LiuNian3SX,jsonObject.optString("WX").substring(0,1));
                        }
                    }
                    JSONArray jsonArray_dayun = new JSONArray(dayun);
                    for(int j = 0 ; j < jsonArray_dayun.length() ;j++){
                        JSONObject jsonObject = jsonArray_dayun.getJSONObject(j);
                        if(j == 0){
                            Zanggan_DaYun1.setText(jsonObject.optString("SS"));
                            textColor1(Zanggan_DaYun1SX,jsonObject.optString("WX").substring(0,1));
                        }else if(j == 1){
                            Zanggan_DaYun2.setText(jsonObject.optString("SS"));
                            textColor1(Zanggan_DaYun2SX,jsonObject.optString("WX").substring(0,1));
                        }else if(j == 2){
                            Zanggan_DaYun3.setText(jsonObject.optString("SS"));
                            textColor1(Zanggan_DaYun3SX,jsonObject.optString("WX").substring(0,1));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Index 4 here feeds NaYin, whereas in init index 4 feeds KongWang.
            if(list.size() > 4){
                NaYin_LiuNian.setText(list.get(4).getLiuNian());
                NaYin_DaYun.setText(list.get(4).getDaYun());
            }
            if(list.size() > 5){
                NaYinNew_LiuNian.setText(list.get(5).getLiuNian());
                NaYinNew_DaYun.setText(list.get(5).getDaYun());
            }
        }
    }

    /**
     * Clears the cells initSX writes, including the Zanggan SX cells. Only the text is cleared, so
     * colours set earlier remain until textColor or textColor1 sets a new one.
     */
    private void initZanggan_LiuNian() {
        //藏干 --刷新
        Zanggan_LiuNian1.setText("");
        Zanggan_LiuNian1SX.setText("");
        Zanggan_LiuNian2.setText("");
        Zanggan_LiuNian2SX.setText("");
        Zanggan_LiuNian3.setText("");
        Zanggan_LiuNian3SX.setText("");
        Zanggan_DaYun1.setText("");
        Zanggan_DaYun1SX.setText("");
        Zanggan_DaYun2.setText("");
        Zanggan_DaYun2SX.setText("");
        Zanggan_DaYun3.setText("");
        Zanggan_DaYun3SX.setText("");
        // SJ_YI is cleared with the rest so a response without row 0 leaves no old label.
        SJ_YI.setText("");
        ZhuXing_LiuNian.setText("");
        ZhuXing_DaYun.setText("");
        TianGan_LiuNian.setText("");
        TianGan_DaYun.setText("");
        DiZhi_LiuNian.setText("");
        DiZhi_DaYun.setText("");
        NaYin_LiuNian.setText("");
        NaYin_DaYun.setText("");
        NaYinNew_LiuNian.setText("");
        NaYinNew_DaYun.setText("");
    }
}
