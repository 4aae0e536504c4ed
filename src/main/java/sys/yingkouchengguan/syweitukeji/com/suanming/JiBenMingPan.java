/*
 * Renders a fortune chart screen from one PaiPan object passed in the fragment arguments under
 * "info". onCreateView inflates the layout and hands it to init, which writes the header lines and
 * then fills up to seven table rows from the DataX list. Each list entry drives one labelled row
 * of four pillar cells. Stem and branch cells go through textColor and hidden-stem cells through
 * textColor1; both pick a color resource from the characters in the text and then set the text.
 * The host Activity is kept in mCtx between onAttach and onDetach and is used only to build the
 * inflater.
 */
package sys.yingkouchengguan.syweitukeji.com.suanming;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bean.DataX;
import bean.PaiPan;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A plain Fragment that only reads its arguments, so every value it shows comes from the PaiPan
 * supplied when the fragment was created.
 */
public class JiBenMingPan extends Fragment {
    /**
     * Rows of the chart, cached on the fragment instance and not reloaded once set. If the view is
     * recreated, init keeps using the first list even though pp is read again from the arguments.
     */
    List<DataX> list = null;
    /**
     * Last PaiPan read from the arguments; reassigned on every init call.
     */
    PaiPan pp;
    /**
     * Set in onAttach and cleared in onDetach, so it is null whenever the fragment is not
     * attached.
     */
    private Activity mCtx = null;
    /**
     * Falls back to getActivity when mCtx is still null, then inflates with attachToRoot false
     * because the fragment manager adds the returned view to the container itself. init must run
     * after inflation, since every findViewById it does searches this new view.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(mCtx==null)
            mCtx = getActivity();
        View view = LayoutInflater.from(mCtx).inflate(R.layout.jibenmingpan_layout,container,false);
        init(view);
        return view;
    }
    /**
     * Reads the PaiPan, writes the name and the two date lines, then fills one table row per list
     * entry in fixed order: entry 0 main star, 1 stems, 2 branches, 3 hidden stems, 4 KongWang, 5
     * NaYin, 6 NaYinNew. Each row is guarded by a size check, so a short list leaves later rows
     * with their layout defaults; for example, a list of four entries fills the first four rows
     * and never touches the KongWang or either NaYin row.
     */
    private void init(View view){
        //基本命盘
        TextView jbmp_Name = (TextView) view.findViewById(R.id.jbmp_Name);
        TextView jbmp_NL = (TextView) view.findViewById(R.id.jbmp_NL);
        TextView jbmp_YL = (TextView) view.findViewById(R.id.jbmp_YL);
        //主星
        TextView SJ_YI = (TextView) view.findViewById(R.id.SJ_YI);
        TextView ZhuXing_NianZhu = (TextView) view.findViewById(R.id.ZhuXing_NianZhu);
        TextView ZhuXing_YueZhu = (TextView) view.findViewById(R.id.ZhuXing_YueZhu);
        TextView ZhuXing_RiZhu = (TextView) view.findViewById(R.id.ZhuXing_RiZhu);
        TextView ZhuXing_ShiZhu = (TextView) view.findViewById(R.id.ZhuXing_ShiZhu);
        //天干
        TextView SJ_TianGan = (TextView) view.findViewById(R.id.SJ_TianGan);
        TextView TianGan_NianZhu = (TextView) view.findViewById(R.id.TianGan_NianZhu);
        TextView TianGan_YueZhu = (TextView) view.findViewById(R.id.TianGan_YueZhu);
        TextView TianGan_RiZhu = (TextView) view.findViewById(R.id.TianGan_RiZhu);
        TextView TianGan_ShiZhu = (TextView) view.findViewById(R.id.TianGan_ShiZhu);
        //地支
        TextView SJ_DiZhi = (TextView) view.findViewById(R.id.SJ_DiZhi);
        TextView DiZhi_NianZhu = (TextView) view.findViewById(R.id.DiZhi_NianZhu);
        TextView DiZhi_YueZhu = (TextView) view.findViewById(R.id.DiZhi_YueZhu);
        TextView DiZhi_RiZhu = (TextView) view.findViewById(R.id.DiZhi_RiZhu);
        TextView DiZhi_ShiZhu = (TextView) view.findViewById(R.id.DiZhi_ShiZhu);

        TextView SJ_NaYinNew = (TextView) view.findViewById(R.id.SJ_NaYinNew);
        TextView NaYinNew_Nian = (TextView) view.findViewById(R.id.NaYinNew_Nian);
        TextView NaYinNew_Yue = (TextView)view.findViewById(R.id.NaYinNew_Yue);
        TextView NaYinNew_ri = (TextView) view.findViewById(R.id.NaYinNew_ri);
        TextView NaYinNew_shi = (TextView) view.findViewById(R.id.NaYinNew_shi);

        //接收数据
        // Precondition: the fragment arguments must carry a PaiPan under "info". Missing arguments
        // or a missing key fail here with a NullPointerException before any text is set.
        pp = (PaiPan)getArguments().getSerializable("info");
        jbmp_Name.setText(pp.getXM());
        // Builds text such as "阴历: " plus the YL value, three spaces, the ShiChen value, three
        // spaces and the XBBM value in parentheses. The getter results are concatenated as they
        // are, so a null getter prints the word null.
        jbmp_NL.setText("阴历: "+pp.getYL()+"   "+pp.getShiChen()+"   ("+pp.getXBBM()+")");
        jbmp_YL.setText("阳历: "+pp.getZTYS());
        // getDataList must not return null, because the size checks below call list.size()
        // directly.
        if(list == null)
            list = pp.getDataList();
        // Entry 0 fills the first row; its pillar values are plain strings colored by exact match
        // in textColor.
        if(list.size()>0){
            SJ_YI.setText(list.get(0).getName());
            Log.e("warn",list.get(0).getName()+"list.get(0).getNianZhu()");
            textColor(ZhuXing_NianZhu,list.get(0).getNianZhu());
            textColor(ZhuXing_YueZhu,list.get(0).getYueZhu());
            textColor(ZhuXing_RiZhu,list.get(0).getRiZhu());
            textColor(ZhuXing_ShiZhu,list.get(0).getShiZhu());
        }
        //天干
        if(list.size()>1){
            SJ_TianGan.setText(list.get(1).getName());
            textColor(TianGan_NianZhu,list.get(1).getNianZhu());
            textColor(TianGan_YueZhu,list.get(1).getYueZhu());
            textColor(TianGan_RiZhu,list.get(1).getRiZhu());
            textColor(TianGan_ShiZhu,list.get(1).getShiZhu());
        }
        //地支
        if(list.size()>2){
            SJ_DiZhi.setText(list.get(2).getName());
            textColor(DiZhi_NianZhu,list.get(2).getNianZhu());
            textColor(DiZhi_YueZhu,list.get(2).getYueZhu());
            textColor(DiZhi_RiZhu,list.get(2).getRiZhu());
            textColor(DiZhi_ShiZhu,list.get(2).getShiZhu());
        }
        //藏干
        if(list.size()>3) {
            TextView SJ_ZanGan = (TextView) view.findViewById(R.id.SJ_ZanGan);
            SJ_ZanGan.setText(list.get(3).getName());
            TextView Zanggan_NianZhu1 = (TextView) view.findViewById(R.id.Zanggan_NianZhu1);
            TextView Zanggan_NianZhu2 = (TextView) view.findViewById(R.id.Zanggan_NianZhu2);
            TextView Zanggan_NianZhu3 = (TextView) view.findViewById(R.id.Zanggan_NianZhu3);

            TextView Zanggan_yueZhu1 = (TextView) view.findViewById(R.id.Zanggan_yueZhu1);
            TextView Zanggan_yueZhu2 = (TextView) view.findViewById(R.id.Zanggan_yueZhu2);
            TextView Zanggan_yueZhu3 = (TextView) view.findViewById(R.id.Zanggan_yueZhu3);

            TextView Zanggan_riZhu1 = (TextView) view.findViewById(R.id.Zanggan_riZhu1);
            TextView Zanggan_riZhu2 = (TextView) view.findViewById(R.id.Zanggan_riZhu2);
            TextView Zanggan_riZhu3 = (TextView) view.findViewById(R.id.Zanggan_riZhu3);

            TextView Zanggan_shiZhu1 = (TextView) view.findViewById(R.id.Zanggan_shiZhu1);
            TextView Zanggan_shiZhu2 = (TextView) view.findViewById(R.id.Zanggan_shiZhu2);
            TextView Zanggan_shiZhu3 = (TextView) view.findViewById(R.id.Zanggan_shiZhu3);

            String nianzhu = list.get(3).getNianZhu();
            String yuezhu = list.get(3).getYueZhu();
            String rizhu = list.get(3).getRiZhu();
            String shizhu = list.get(3).getShiZhu();
            // All four pillars share one try block, so a JSONException stops parsing of that
            // pillar and of every pillar after it. Pillars already parsed keep their text, and the
            // exception is only printed.
            try {
                JSONArray jsonArray = new JSONArray(nianzhu);
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(j);
                    if (j == 0) {
                        // optString returns an empty string when "WX" is absent, which matches no
                        // character in textColor1, so the cell's text becomes empty and its color
                        // stays as it was.
                        textColor1(Zanggan_NianZhu1, jsonObject.optString("WX"));
                    } else if (j == 1) {
                        textColor1(Zanggan_NianZhu2, jsonObject.optString("WX"));
                    } else if (j == 2) {
                        textColor1(Zanggan_NianZhu3, jsonObject.optString("WX"));
                    }
                }
                JSONArray jsonArray_yue = new JSONArray(yuezhu);
                for (int j = 0; j < jsonArray_yue.length(); j++) {
                    JSONObject jsonObject = jsonArray_yue.getJSONObject(j);
                    if (j == 0) {
                        textColor1(Zanggan_yueZhu1, jsonObject.optString("WX"));
                    } else if (j == 1) {
                        textColor1(Zanggan_yueZhu2, jsonObject.optString("WX"));
                    } else if (j == 2) {
                        textColor1(Zanggan_yueZhu3, jsonObject.optString("WX"));
                    }
                }
                JSONArray jsonArray_ri = new JSONArray(rizhu);
                for (int j = 0; j < jsonArray_ri.length(); j++) {
                    JSONObject jsonObject = jsonArray_ri.getJSONObject(j);
                    if (j == 0) {
                        textColor1(Zanggan_riZhu1, jsonObject.optString("WX"));
                    } else if (j == 1) {
                        textColor1(Zanggan_riZhu2, jsonObject.optString("WX"));
                    } else if (j == 2) {
                        textColor1(Zanggan_riZhu3, jsonObject.optString("WX"));
                    }
                }
                JSONArray jsonArray_shi = new JSONArray(shizhu);
                for (int j = 0; j < jsonArray_shi.length(); j++) {
                    JSONObject jsonObject = jsonArray_shi.getJSONObject(j);
                    if (j == 0) {
                        textColor1(Zanggan_shiZhu1, jsonObject.optString("WX"));
                    } else if (j == 1) {
                        textColor1(Zanggan_shiZhu2, jsonObject.optString("WX"));
                    } else if (j == 2) {
                        textColor1(Zanggan_shiZhu3, jsonObject.optString("WX"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        //空亡
        if(list.size()>4) {
            TextView SJ_KongWang = (TextView) view.findViewById(R.id.SJ_KongWang);
            SJ_KongWang.setText(list.get(4).getName());
            TextView KongWang_shiZhu = (TextView) view.findViewById(R.id.KongWang_shiZhu);
            TextView KongWang_riZhu = (TextView) view.findViewById(R.id.KongWang_riZhu);
            TextView KongWang_yueZhu = (TextView) view.findViewById(R.id.KongWang_yueZhu);
            TextView KongWang_NianZhu = (TextView) view.findViewById(R.id.KongWang_NianZhu);
            KongWang_NianZhu.setText(list.get(4).getNianZhu());
            KongWang_shiZhu.setText(list.get(4).getShiZhu());
            KongWang_riZhu.setText(list.get(4).getRiZhu());
            KongWang_yueZhu.setText(list.get(4).getYueZhu());
        }
        //纳音
        if(list.size()>5) {
            TextView SJ_NaYin = (TextView) view.findViewById(R.id.SJ_NaYin);
            SJ_NaYin.setText(list.get(5).getName());
            TextView NaYin_Nian = (TextView) view.findViewById(R.id.NaYin_Nian);
            TextView NaYin_Yue = (TextView) view.findViewById(R.id.NaYin_Yue);
            TextView NaYin_ri = (TextView) view.findViewById(R.id.NaYin_ri);
            TextView NaYin_shi = (TextView) view.findViewById(R.id.NaYin_shi);
            NaYin_Nian.setText(list.get(5).getNianZhu());
            NaYin_Yue.setText(list.get(5).getYueZhu());
            NaYin_ri.setText(list.get(5).getRiZhu());
            NaYin_shi.setText(list.get(5).getShiZhu());
        }
        // Entry 6 reuses the views looked up at the top of init instead of finding them here.
        if(list.size()>6){
            SJ_NaYinNew.setText(list.get(6).getName());
            NaYinNew_Nian.setText(list.get(6).getNianZhu());
            NaYinNew_Yue.setText(list.get(6).getYueZhu());
            NaYinNew_ri.setText(list.get(6).getRiZhu());
            NaYinNew_shi.setText(list.get(6).getShiZhu());
        }
    }
    /**
     * The cast requires the host context to be an Activity; any other Context throws
     * ClassCastException at attach time.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mCtx = (Activity)context;
    }

    /**
     * Clearing mCtx drops the Activity reference; a later onCreateView resolves it again through
     * getActivity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mCtx = null;
    }
    /**
     * Sets the text color by exact equality with a single character, then always sets the text.
     * Characters share color resources in groups: 辛, 庚, 酉 and 申 use yl10; 癸, 壬, 子 and 亥 use yl05;
     * 己, 丑, 戊, 辰, 未 and 戌 use zz; 巳, 丙, 丁 and 午 use z016; 寅, 乙, 甲 and 卯 use z009. Any other value,
     * including multi-character text, keeps the current color, and text must be non-null because
     * equals is called on it.
     */
    private void textColor(TextView tv,String text){
        if(text.equals("辛")){
            tv.setTextColor(getResources().getColor(R. color. yl10));
        }else if(text.equals("癸")){
            tv.setTextColor(getResources().getColor(R. color. yl05));
        }else if(text.equals("己")){
            tv.setTextColor(getResources().getColor(R. color. zz));
        }else if(text.equals("丑")){
            tv.setTextColor(getResources().getColor(R. color. zz));
        }else if(text.equals("巳")){
            tv.setTextColor(getResources().getColor(R. color. z016));
        }else if(text.equals("寅")){
            tv.setTextColor(getResources().getColor(R. color. z009));
        }else if(text.equals("壬")){
            tv.setTextColor(getResources().getColor(R. color. yl05));
        }else if(text.equals("乙")){
            tv.setTextColor(getResources().getColor(R. color. z009));
        }else if(text.equals("甲")){
            tv.setTextColor(getResources().getColor(R. color. z009));
        }else if(text.equals("戊")){
            tv.setTextColor(getResources().getColor(R. color. zz));
        }else if(text.equals("辰")){
            tv.setTextColor(getResources().getColor(R. color. zz));
        }else if(text.equals("庚")){
            tv.setTextColor(getResources().getColor(R. color. yl10));
        }else if(text.equals("丙")){
            tv.setTextColor(getResources().getColor(R. color. z016));
        }else if(text.equals("子")){
            tv.setTextColor(getResources().getColor(R. color. yl05));
        }
        else if(text.equals("酉")){
            tv.setTextColor(getResources().getColor(R. color. yl10));
        }else if(text.equals("未")){
            tv.setTextColor(getResources().getColor(R. color. zz));
        }
        else if(text.equals("亥")){
            tv.setTextColor(getResources().getColor(R. color. yl05));
        }else if(text.equals("戌")){
            tv.setTextColor(getResources().getColor(R. color. zz));
        }
        else if(text.equals("丁")){
            tv.setTextColor(getResources().getColor(R. color. z016));
        }else if(text.equals("卯")){
            tv.setTextColor(getResources().getColor(R. color. z009));
        }
        else if(text.equals("申")){
            tv.setTextColor(getResources().getColor(R. color. yl10));
        }else if(text.equals("午")){
            tv.setTextColor(getResources().getColor(R. color. z016));
        }
        tv.setText(text);
    }
    /**
     * Uses the same color table as textColor but matches with contains, testing characters in the
     * same order, so the first listed character found anywhere in the text wins. For example, text
     * holding both 癸 and 辛 gets yl10 because 辛 is checked first, while text containing none of the
     * characters keeps its color.
     */
    private void textColor1(TextView tv,String text){
        if(text.contains("辛")){
            tv.setTextColor(getResources().getColor(R. color. yl10));
        }else if(text.contains("癸")){
            tv.setTextColor(getResources().getColor(R. color. yl05));
        }else if(text.contains("己")){
            tv.setTextColor(getResources().getColor(R. color. zz));
        }else if(text.contains("丑")){
            tv.setTextColor(getResources().getColor(R. color. zz));
        }else if(text.contains("巳")){
            tv.setTextColor(getResources().getColor(R. color. z016));
        }else if(text.contains("寅")){
            tv.setTextColor(getResources().getColor(R. color. z009));
        }else if(text.contains("壬")){
            tv.setTextColor(getResources().getColor(R. color. yl05));
        }else if(text.contains("乙")){
            tv.setTextColor(getResources().getColor(R. color. z009));
        }else if(text.contains("甲")){
            tv.setTextColor(getResources().getColor(R. color. z009));
        }else if(text.contains("戊")){
            tv.setTextColor(getResources().getColor(R. color. zz));
        }else if(text.contains("辰")){
            tv.setTextColor(getResources().getColor(R. color. zz));
        }else if(text.contains("庚")){
            tv.setTextColor(getResources().getColor(R. color. yl10));
        }else if(text.contains("丙")){
            tv.setTextColor(getResources().getColor(R. color. z016));
        }else if(text.contains("子")){
            tv.setTextColor(getResources().getColor(R. color. yl05));
        }
        else if(text.contains("酉")){
            tv.setTextColor(getResources().getColor(R. color. yl10));
        }else if(text.contains("未")){
            tv.setTextColor(getResources().getColor(R. color. zz));
        }
        else if(text.contains("亥")){
            tv.setTextColor(getResources().getColor(R. color. yl05));
        }else if(text.contains("戌")){
            tv.setTextColor(getResources().getColor(R. color. zz));
        }
        else if(text.contains("丁")){
            tv.setTextColor(getResources().getColor(R. color. z016));
        }else if(text.contains("卯")){
            tv.setTextColor(getResources().getColor(R. color. z009));
        }
        else if(text.contains("申")){
            tv.setTextColor(getResources().getColor(R. color. yl10));
        }else if(text.contains("午")){
            tv.setTextColor(getResources().getColor(R. color. z016));
        }
        tv.setText(text);
    }



    /**
     * Only logs the new hidden flag; showing or hiding the fragment does not refresh the chart, so
     * the text set in init stays until the view is recreated.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e("warn",hidden+"hidden");
    }
}
