/*
 * Data holder whose NormalList is a single object grouping entries under 26 lettered lists, while
 * AbnormalList and GroupOwnerList are plain lists. Every list element is the nested ListBean,
 * which carries an id, identity and photo fields, phone fields, a status string, an admin flag and
 * a short phone number. The classes hold only getters and setters, and each field stays null, 0 or
 * false until set.
 */
package org.welvelio.android.sahar.bean.message;

import java.util.List;

public class Test {

    /**
     * Unlike NewMessageDetailBean, where NormalList is a List, here it is one NormalListBean
     * object. Code moving data between the two shapes must read the 26 lists out of it instead of
     * iterating it directly.
     */
    private NormalListBean NormalList;
    /**
     * Setters store the list reference as given; nothing copies it or checks it for null.
     */
    private List<ListBean> AbnormalList;
    private List<ListBean> GroupOwnerList;

    public NormalListBean getNormalList() {
        return NormalList;
    }

    public void setNormalList(NormalListBean NormalList) {
        this.NormalList = NormalList;
    }

    public List<ListBean> getAbnormalList() {
        return AbnormalList;
    }

    public void setAbnormalList(List<ListBean> AbnormalList) {
        this.AbnormalList = AbnormalList;
    }

    public List<ListBean> getGroupOwnerList() {
        return GroupOwnerList;
    }

    public void setGroupOwnerList(List<ListBean> GroupOwnerList) {
        this.GroupOwnerList = GroupOwnerList;
    }



    /**
     * Has the same fields and types as NewMessageDetailBean.NormalListBean, code_status as a
     * String and short_phone_num included. The two are unrelated types, so converting between them
     * means copying field by field.
     */
    public static class ListBean {
        /**
         * lid is a long defaulting to 0, and the boolean flags default to false.
         */
        private long lid;
        private String id_card_no;
        private String real_name;
        private String user_photo;
        private boolean is_phone_no;
        private String phone_no;
        private String code_status;
        private boolean is_admin;
        private String short_phone_num ;

        /**
         * short_phone_num exists here and in NewMessageDetailBean.NormalListBean, but not in
         * NewMessageDetailListBean.
         */
        public String getShort_phone_num() {
            return short_phone_num;
        }

        public void setShort_phone_num(String short_phone_num) {
            this.short_phone_num = short_phone_num;
        }

        public long getLid() {
            return lid;
        }

        public void setLid(long lid) {
            this.lid = lid;
        }

        public String getId_card_no() {
            return id_card_no;
        }

        public void setId_card_no(String id_card_no) {
            this.id_card_no = id_card_no;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getUser_photo() {
            return user_photo;
        }

        public void setUser_photo(String user_photo) {
            this.user_photo = user_photo;
        }

        /**
         * Boolean getters carry the is_ field prefix, producing isIs_ names.
         */
        public boolean isIs_phone_no() {
            return is_phone_no;
        }

        public void setIs_phone_no(boolean is_phone_no) {
            this.is_phone_no = is_phone_no;
        }

        public String getPhone_no() {
            return phone_no;
        }

        public void setPhone_no(String phone_no) {
            this.phone_no = phone_no;
        }

        /**
         * code_status is a String here, so a non-string value must be converted before it can be
         * stored.
         */
        public String getCode_status() {
            return code_status;
        }

        public void setCode_status(String code_status) {
            this.code_status = code_status;
        }

        public boolean isIs_admin() {
            return is_admin;
        }

        public void setIs_admin(boolean is_admin) {
            this.is_admin = is_admin;
        }
    }

    /**
     * Same simple name as NewMessageDetailBean.NormalListBean but a different class: 26
     * List<ListBean> fields, A through Z, instead of person fields. Qualify the name with the
     * outer class where both appear.
     */
    public static class NormalListBean{

        /**
         * Each lettered list is independent and null until set. No method gathers them, so reading
         * every entry takes all 26 getters with a null check on each.
         */
        private List<ListBean> A;
        private List<ListBean> B;
        private List<ListBean> C;
        private List<ListBean> D;
        private List<ListBean> E;
        private List<ListBean> F;
        private List<ListBean> G;
        private List<ListBean> H;
        private List<ListBean> I;
        private List<ListBean> J;
        private List<ListBean> K;
        private List<ListBean> L;
        private List<ListBean> M;
        private List<ListBean> N;
        private List<ListBean> O;
        private List<ListBean> P;
        private List<ListBean> Q;
        private List<ListBean> R;
        private List<ListBean> S;
        private List<ListBean> T;
        private List<ListBean> U;
        private List<ListBean> V;
        private List<ListBean> W;
        private List<ListBean> X;
        private List<ListBean> Y;
        private List<ListBean> Z;

        /**
         * Every letter follows the same getter/setter pattern, so adding or removing a letter
         * means editing the field, getter and setter together.
         */
        public List<ListBean> getA() {
            return A;
        }

        public void setA(List<ListBean> A) {
            this.A = A;
        }

        public List<ListBean> getB() {
            return B;
        }

        public void setB(List<ListBean> B) {
            this.B = B;
        }

        public List<ListBean> getC() {
            return C;
        }

        public void setC(List<ListBean> C) {
            this.C = C;
        }

        public List<ListBean> getD() {
            return D;
        }

        public void setD(List<ListBean> D) {
            this.D = D;
        }

        public List<ListBean> getE() {
            return E;
        }

        public void setE(List<ListBean> E) {
            this.E = E;
        }

        public List<ListBean> getF() {
            return F;
        }

        public void setF(List<ListBean> F) {
            this.F = F;
        }

        public List<ListBean> getG() {
            return G;
        }

        public void setG(List<ListBean> G) {
            this.G = G;
        }

        public List<ListBean> getH() {
            return H;
        }

        public void setH(List<ListBean> H) {
            this.H = H;
        }

        public List<ListBean> getI() {
            return I;
        }

        public void setI(List<ListBean> I) {
            this.I = I;
        }

        public List<ListBean> getJ() {
            return J;
        }

        public void setJ(List<ListBean> J) {
            this.J = J;
        }

        public List<ListBean> getK() {
            return K;
        }

        public void setK(List<ListBean> K) {
            this.K = K;
        }

        public List<ListBean> getL() {
            return L;
        }

        public void setL(List<ListBean> L) {
            this.L = L;
        }

        public List<ListBean> getM() {
            return M;
        }

        public void setM(List<ListBean> M) {
            this.M = M;
        }

        public List<ListBean> getN() {
            return N;
        }

        public void setN(List<ListBean> N) {
            this.N = N;
        }

        public List<ListBean> getO() {
            return O;
        }

        public void setO(List<ListBean> O) {
            this.O = O;
        }

        public List<ListBean> getP() {
            return P;
        }

        public void setP(List<ListBean> P) {
            this.P = P;
        }

        public List<ListBean> getQ() {
            return Q;
        }

        public void setQ(List<ListBean> Q) {
            this.Q = Q;
        }

        public List<ListBean> getR() {
            return R;
        }

        public void setR(List<ListBean> R) {
            this.R = R;
        }

        public List<ListBean> getS() {
            return S;
        }

        public void setS(List<ListBean> S) {
            this.S = S;
        }

        public List<ListBean> getT() {
            return T;
        }

        public void setT(List<ListBean> T) {
            this.T = T;
        }

        public List<ListBean> getU() {
            return U;
        }

        public void setU(List<ListBean> U) {
            this.U = U;
        }

        public List<ListBean> getV() {
            return V;
        }

        public void setV(List<ListBean> V) {
            this.V = V;
        }

        public List<ListBean> getW() {
            return W;
        }

        public void setW(List<ListBean> W) {
            this.W = W;
        }

        public List<ListBean> getX() {
            return X;
        }

        public void setX(List<ListBean> X) {
            this.X = X;
        }

        public List<ListBean> getY() {
            return Y;
        }

        public void setY(List<ListBean> Y) {
            this.Y = Y;
        }

        public List<ListBean> getZ() {
            return Z;
        }

        public void setZ(List<ListBean> Z) {
            // Z is the last of the 26; there is no list or map view over these fields, so code
            // looping by letter must name each getter itself.
            this.Z = Z;
        }
    }
}
