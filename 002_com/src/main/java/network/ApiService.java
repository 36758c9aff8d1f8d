/*
 * Declares, as one Retrofit interface, every HTTP endpoint the app calls: sign-in and account
 * settings, the inbox, published games and their ads, projects and their AI build tools, wallets
 * and point currencies, the forum with its pond mini-game, and a demand marketplace. Retrofit
 * builds the implementation at runtime from the annotations. Each path is relative and resolves
 * against the base URL of the Retrofit instance. Parameters become query strings, form fields,
 * bodies serialized by the configured converter, or multipart parts. Every method returns a Call
 * that sends nothing until execute or enqueue runs, and a Call runs only once, so a retry needs
 * clone. All responses but one are a BaseResponse wrapping the payload; loginProjectPlay is the
 * exception.
 */
package network;

import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.AppVersion;
import com.zenrifen.chuangye.net.model.BindPhoneRequest;
import com.zenrifen.chuangye.net.model.BindResult;
import com.zenrifen.chuangye.net.model.Caibei;
import com.zenrifen.chuangye.net.model.CaibeiLog;
import com.zenrifen.chuangye.net.model.CaibeiRedeem;
import com.zenrifen.chuangye.net.model.CaibeiShop;
import com.zenrifen.chuangye.net.model.ChannelOpen;
import com.zenrifen.chuangye.net.model.CloudHome;
import com.zenrifen.chuangye.net.model.Community;
import com.zenrifen.chuangye.net.model.CommunityQr;
import com.zenrifen.chuangye.net.model.Daily;
import com.zenrifen.chuangye.net.model.Demand;
import com.zenrifen.chuangye.net.model.Dividend;
import com.zenrifen.chuangye.net.model.DramaEquity;
import com.zenrifen.chuangye.net.model.FollowRequest;
import com.zenrifen.chuangye.net.model.FollowState;
import com.zenrifen.chuangye.net.model.Forum;
import com.zenrifen.chuangye.net.model.Gacha;
import com.zenrifen.chuangye.net.model.Game;
import com.zenrifen.chuangye.net.model.Gift;
import com.zenrifen.chuangye.net.model.Inbox;
import com.zenrifen.chuangye.net.model.LoginData;
import com.zenrifen.chuangye.net.model.LoginRequest;
import com.zenrifen.chuangye.net.model.MineDesk;
import com.zenrifen.chuangye.net.model.ModelProvider;
import com.zenrifen.chuangye.net.model.ModifyUserRequest;
import com.zenrifen.chuangye.net.model.PackagePlan;
import com.zenrifen.chuangye.net.model.PhonePasswordRequest;
import com.zenrifen.chuangye.net.model.PlanetBoard;
import com.zenrifen.chuangye.net.model.PlayLogin;
import com.zenrifen.chuangye.net.model.PointApplyHome;
import com.zenrifen.chuangye.net.model.PointApplyRequest;
import com.zenrifen.chuangye.net.model.PondYields;
import com.zenrifen.chuangye.net.model.ProjectChat;
import com.zenrifen.chuangye.net.model.ProjectData;
import com.zenrifen.chuangye.net.model.ProjectIdRequest;
import com.zenrifen.chuangye.net.model.ProjectNameRequest;
import com.zenrifen.chuangye.net.model.ProjectRenameRequest;
import com.zenrifen.chuangye.net.model.Promo;
import com.zenrifen.chuangye.net.model.RealNameRequest;
import com.zenrifen.chuangye.net.model.SkillHub;
import com.zenrifen.chuangye.net.model.SmsRequest;
import com.zenrifen.chuangye.net.model.Tutorial;
import com.zenrifen.chuangye.net.model.UserCard;
import com.zenrifen.chuangye.net.model.UserContactRequest;
import com.zenrifen.chuangye.net.model.UserInfo;
import com.zenrifen.chuangye.net.model.WalletBalance;
import com.zenrifen.chuangye.net.model.WalletTransaction;
import com.zenrifen.chuangye.net.model.WithdrawVerifyRequest;
import com.zenrifen.chuangye.net.model.XhsNote;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Several paths are declared twice, with different HTTP methods or parameters: user/follow,
 * game/profile, game/shots, game/board, wallet/apply, wallet/balance, project/providers,
 * project/features, project/web_domain, project/ai-ui and forum/pond/welfare. When changing or
 * searching endpoints, match the method annotation as well as the path.
 */
public interface ApiService {

    /**
     * Retrofit adds the literal header No-Auth: true to this request. Only six calls carry it: the
     * two sign-ins, the SMS captcha, studio register, studio login and getAppVersion. Every other
     * endpoint is sent without it.
     */
    @POST("auth/sign_in_by_id")
    @Headers("No-Auth: true")
    Call<BaseResponse<LoginData>> signInById(@Body LoginRequest request);

    /**
     * Same LoginRequest body and LoginData result as signInById; only the path differs, so the
     * flow is chosen by which method is called, not by the payload type.
     */
    @POST("auth/sign_in_wechat")
    @Headers("No-Auth: true")
    Call<BaseResponse<LoginData>> signInWechat(@Body LoginRequest request);

    /**
     * The payload is typed as Object, so callers get no typed data back, only whatever the
     * BaseResponse wrapper itself carries.
     */
    @POST("captcha/sms")
    @Headers("No-Auth: true")
    Call<BaseResponse<Object>> sendSmsCaptcha(@Body SmsRequest request);

    /**
     * registerStudio and loginStudio share PhonePasswordRequest and both yield LoginData, so a
     * successful registration returns the same shape as a login.
     */
    @POST("auth/studio_register")
    @Headers("No-Auth: true")
    Call<BaseResponse<LoginData>> registerStudio(@Body PhonePasswordRequest request);

    @POST("auth/studio_login")
    @Headers("No-Auth: true")
    Call<BaseResponse<LoginData>> loginStudio(@Body PhonePasswordRequest request);

    /**
     * This is the only PUT in the interface; the server's updated UserInfo comes back in the
     * response.
     */
    @PUT("user/modify")
    Call<BaseResponse<UserInfo>> modifyUser(@Body ModifyUserRequest request);

    @FormUrlEncoded
    @POST("user/bind_wechat")
    Call<BaseResponse<Object>> bindWechat(@Field("code") String code);

    /**
     * The Java parameter is named code, but the annotation sets the wire name, so the form field
     * actually sent is betaCode.
     */
    @FormUrlEncoded
    @POST("user/bind_beta_code")
    Call<BaseResponse<Object>> bindBetaCode(@Field("betaCode") String code);

    /**
     * Uses the same form field name code as bindWechat, but unlike it returns a typed BindResult
     * rather than Object.
     */
    @FormUrlEncoded
    @POST("user/bind_invite_code")
    Call<BaseResponse<BindResult>> bindInviteCode(@Field("code") String code);

    /**
     * The flag travels as the string form field ok, not as a boolean, so its exact text is
     * whatever the caller passes.
     */
    @FormUrlEncoded
    @POST("user/enter_open")
    Call<BaseResponse<Object>> submitEnterOpen(@Field("ok") String ok);

    /**
     * Unlike the form-encoded bind calls above, phone binding sends a serialized BindPhoneRequest
     * body and returns the refreshed UserInfo.
     */
    @POST("user/bind_phone")
    Call<BaseResponse<UserInfo>> bindPhone(@Body BindPhoneRequest request);

    @POST("user/verify_realname")
    Call<BaseResponse<Object>> verifyRealName(@Body RealNameRequest request);

    /**
     * Lives beside the user calls but is served under project/ and returns the nested
     * ProjectData.InviteCodeResult type.
     */
    @GET("project/invite_code")
    Call<BaseResponse<ProjectData.InviteCodeResult>> getProjectInviteCode();

    @GET("user/info")
    Call<BaseResponse<UserInfo>> getUserInfo();

    /**
     * userId is a primitive long, so it is always sent and can never be omitted the way a null
     * query string would be.
     */
    @GET("user/card")
    Call<BaseResponse<UserCard>> getUserCard(@Query("userId") long userId);

    /**
     * A POST with no body parameter; Retrofit sends an empty request body. The same holds for
     * every other parameterless POST here, such as createChannelTicket and claimQuarterPackage.
     */
    @POST("user/delete")
    Call<BaseResponse<Object>> deleteUser();

    @POST("user/channel/ticket")
    Call<BaseResponse<ChannelOpen>> createChannelTicket();

    @POST("user/contacts")
    Call<BaseResponse<UserInfo>> updateUserContacts(@Body UserContactRequest request);

    /**
     * The part has no name in the annotation, so its form name and filename come entirely from how
     * the caller builds the MultipartBody.Part.
     */
    @Multipart
    @POST("user/avatar")
    Call<BaseResponse<UserInfo>> uploadUserAvatar(@Part MultipartBody.Part file);

    /**
     * The Java name invitationCode goes out as the query key code. A null code is dropped from the
     * URL, while userId, a long, is always present.
     */
    @GET("user/follow")
    Call<BaseResponse<FollowState>> getUserFollow(@Query("code") String invitationCode,
                                                  @Query("userId") long userId);

    /**
     * Same path as getUserFollow but POST with a FollowRequest body. Both return FollowState, so
     * the caller can show the new state without a second GET.
     */
    @POST("user/follow")
    Call<BaseResponse<FollowState>> followUser(@Body FollowRequest request);

    /**
     * The verification outcome is untyped Object, so callers learn only what the BaseResponse
     * wrapper reports.
     */
    @POST("withdraw/do_verify")
    Call<BaseResponse<Object>> verifyWithdraw(@Body WithdrawVerifyRequest request);

    @GET("inbox/unread")
    Call<BaseResponse<Inbox.Unread>> getUnreadInbox();

    @GET("inbox/threads")
    Call<BaseResponse<Inbox.ThreadList>> getInboxThreads();

    @GET("inbox/board")
    Call<BaseResponse<Inbox.Board>> getInboxBoard();

    /**
     * Takes the project-id body and answers with a whole Inbox.Thread, the same type that
     * getInboxMessages and sendInboxMessage return.
     */
    @POST("inbox/open")
    Call<BaseResponse<Inbox.Thread>> openInbox(@Body ProjectIdRequest request);

    /**
     * threadId is a nullable query string; passing null removes the parameter rather than sending
     * an empty value.
     */
    @GET("inbox/messages")
    Call<BaseResponse<Inbox.Thread>> getInboxMessages(@Query("threadId") String threadId);

    /**
     * Returns the thread after sending, so the caller can redraw the conversation from this
     * response alone.
     */
    @POST("inbox/send")
    Call<BaseResponse<Inbox.Thread>> sendInboxMessage(@Body Inbox.SendRequest request);

    /**
     * A null category drops the query parameter from the request.
     */
    @GET("tutorial/list")
    Call<BaseResponse<Tutorial.ListResult>> listTutorials(@Query("category") String category);

    /**
     * Of the five query values, the four strings are dropped when null. id is a primitive long and
     * is always sent, so a caller without an id must still pass a number such as 0.
     */
    @GET("planet/board")
    Call<BaseResponse<PlanetBoard>> getPlanetBoard(@Query("mode") String mode,
                                                   @Query("id") long id,
                                                   @Query("key") String key,
                                                   @Query("tag") String tag,
                                                   @Query("q") String query);

    /**
     * getGameProfile, getGameShots and getGameBoard all address a game by the projectId and appId
     * pair; getGameBoard adds kind.
     */
    @GET("game/profile")
    Call<BaseResponse<Game.Profile>> getGameProfile(@Query("projectId") String projectId,
                                                    @Query("appId") String appId);

    @GET("game/shots")
    Call<BaseResponse<Game.Shots>> getGameShots(@Query("projectId") String projectId,
                                                @Query("appId") String appId);

    @GET("game/board")
    Call<BaseResponse<Game.PostList>> getGameBoard(@Query("projectId") String projectId,
                                                   @Query("appId") String appId,
                                                   @Query("kind") String kind);

    /**
     * Shares its path with getGameProfile, but as a POST with a ProfileRequest body. Most game
     * actions below return the common Game.ActionResult.
     */
    @POST("game/profile")
    Call<BaseResponse<Game.ActionResult>> updateGameProfile(@Body Game.ProfileRequest request);

    @POST("game/copy/generate")
    Call<BaseResponse<Game.ActionResult>> generateGameCopy(@Body Game.CopyRequest request);

    @POST("game/cover/generate")
    Call<BaseResponse<Game.ActionResult>> generateGameCover(@Body ProjectIdRequest request);

    @POST("game/play")
    Call<BaseResponse<Game.ActionResult>> playGame(@Body ProjectIdRequest request);

    @POST("game/tip")
    Call<BaseResponse<Game.ActionResult>> tipGame(@Body Game.TipRequest request);

    @POST("game/unpublish")
    Call<BaseResponse<Game.ActionResult>> unpublishGame(@Body ProjectIdRequest request);

    /**
     * The one game action that returns Community.ActionResult, the same type cloneCommunity
     * returns.
     */
    @POST("game/clone")
    Call<BaseResponse<Community.ActionResult>> cloneGame(@Body ProjectIdRequest request);

    @POST("game/publish")
    Call<BaseResponse<Game.ActionResult>> publishGame(@Body Game.PublishRequest request);

    @POST("game/board")
    Call<BaseResponse<Game.ActionResult>> postGameBoard(@Body Game.PostRequest request);

    /**
     * Returns its own PromoteResult instead of the shared ActionResult.
     */
    @POST("game/promote")
    Call<BaseResponse<Game.PromoteResult>> promoteGame(@Body Game.PromoteRequest request);

    /**
     * projectId, appId and kind are named parts built as RequestBody values. The file part is
     * unnamed, so its form name is set where it is built; any null part is left out.
     */
    @Multipart
    @POST("game/media")
    Call<BaseResponse<Game.ActionResult>> uploadGameMedia(@Part("projectId") RequestBody projectId,
                                                          @Part("appId") RequestBody appId,
                                                          @Part("kind") RequestBody kind,
                                                          @Part MultipartBody.Part file);

    /**
     * Same path as the getGameShots GET but a multipart POST. The extra manual part is a
     * RequestBody, so the caller encodes its value as text.
     */
    @Multipart
    @POST("game/shots")
    Call<BaseResponse<Game.ActionResult>> uploadGameShots(@Part("projectId") RequestBody projectId,
                                                          @Part("appId") RequestBody appId,
                                                          @Part("manual") RequestBody manual,
                                                          @Part MultipartBody.Part file);

    /**
     * Returns Game.ImageResult instead of ActionResult, unlike the other two game uploads.
     */
    @Multipart
    @POST("game/board/image")
    Call<BaseResponse<Game.ImageResult>> uploadGameBoardImage(@Part("projectId") RequestBody projectId,
                                                              @Part("appId") RequestBody appId,
                                                              @Part MultipartBody.Part file);

    /**
     * Fetching the note is a POST carrying a project-id body, not a GET with a query.
     */
    @POST("game/xhs/note")
    Call<BaseResponse<XhsNote>> getXhsNote(@Body ProjectIdRequest request);

    @GET("game/desk")
    Call<BaseResponse<MineDesk>> getGameDesk();

    @GET("project/list")
    Call<BaseResponse<ProjectData.ListResult>> listProjects();

    /**
     * Carries No-Auth: true like the sign-in calls. A null platform drops the query parameter.
     */
    @GET("config/app_version")
    @Headers("No-Auth: true")
    Call<BaseResponse<AppVersion>> getAppVersion(@Query("platform") String platform);

    /**
     * createPackageOrder and payPackageCash take the same PackagePlan.OrderRequest body. The order
     * call returns an OrderResult, while the cash call's payload is untyped.
     */
    @POST("package/order")
    Call<BaseResponse<PackagePlan.OrderResult>> createPackageOrder(@Body PackagePlan.OrderRequest body);

    /**
     * The order is looked up by the outTradeNo query value; null omits it.
     */
    @GET("package/order/status")
    Call<BaseResponse<PackagePlan.OrderStatus>> getPackageOrderStatus(@Query("outTradeNo") String outTradeNo);

    @POST("package/pay-cash")
    Call<BaseResponse<Object>> payPackageCash(@Body PackagePlan.OrderRequest body);

    /**
     * Redemption sends a RedeemRequest and gets a typed RedeemResult back.
     */
    @POST("package/redeem")
    Call<BaseResponse<PackagePlan.RedeemResult>> redeemPackage(@Body PackagePlan.RedeemRequest body);

    @POST("package/quarter-claim")
    Call<BaseResponse<PackagePlan.QuarterClaimResult>> claimQuarterPackage();

    @GET("package/list")
    Call<BaseResponse<PackagePlan.Catalog>> getPackageList();

    @POST("project/create")
    Call<BaseResponse<ProjectData.CreateResult>> createProject(@Body ProjectNameRequest body);

    /**
     * lockProject and heartbeatProjectLock send the same project-id body and both return
     * LockResult; unlockProject uses that body too but returns Object.
     */
    @POST("project/lock")
    Call<BaseResponse<ProjectData.LockResult>> lockProject(@Body ProjectIdRequest body);

    @POST("project/lock/heartbeat")
    Call<BaseResponse<ProjectData.LockResult>> heartbeatProjectLock(@Body ProjectIdRequest body);

    @POST("project/rename")
    Call<BaseResponse<Object>> renameProject(@Body ProjectRenameRequest body);

    @POST("project/delete")
    Call<BaseResponse<Object>> deleteProject(@Body ProjectIdRequest body);

    @POST("project/stop")
    Call<BaseResponse<Object>> stopProject(@Body ProjectIdRequest body);

    @POST("project/unlock")
    Call<BaseResponse<Object>> unlockProject(@Body ProjectIdRequest body);

    /**
     * Apps are listed per projectId; createProjectApp and deleteProjectApp below change that list.
     */
    @GET("project/apps")
    Call<BaseResponse<ProjectData.AppsResult>> getProjectApps(@Query("projectId") String projectId);

    @POST("project/app/create")
    Call<BaseResponse<ProjectData.AppCreateResult>> createProjectApp(@Body ProjectData.AppCreateRequest body);

    @POST("project/app/delete")
    Call<BaseResponse<Object>> deleteProjectApp(@Body ProjectIdRequest body);

    /**
     * Status is read by projectId query, while restartProjectService and deployProjectH5 post the
     * id as a body.
     */
    @GET("project/service/status")
    Call<BaseResponse<ProjectData.ServiceStatus>> getProjectServiceStatus(@Query("projectId") String projectId);

    @POST("project/service/restart")
    Call<BaseResponse<ProjectData.ServiceRestartResult>> restartProjectService(@Body ProjectIdRequest body);

    @POST("project/h5/deploy")
    Call<BaseResponse<ProjectData.H5DeployResult>> deployProjectH5(@Body ProjectIdRequest body);

    /**
     * Served under box/ rather than project/, yet it takes the same ProjectIdRequest body.
     */
    @POST("box/terminal")
    Call<BaseResponse<ProjectData.BoxTerminal>> getBoxTerminal(@Body ProjectIdRequest body);

    /**
     * Both parent and fav are strings; either one passed as null is left out of the query.
     */
    @GET("project/cloud")
    Call<BaseResponse<CloudHome>> getCloudHome(@Query("parent") String parent,
                                               @Query("fav") String fav);

    /**
     * The GET returns the whole PointApplyHome, while the POST to the same path returns a single
     * PointApplyHome.Item.
     */
    @GET("wallet/apply")
    Call<BaseResponse<PointApplyHome>> getPointApplyHome();

    @POST("wallet/apply")
    Call<BaseResponse<PointApplyHome.Item>> applyPoints(@Body PointApplyRequest body);

    @GET("wallet/caibei/dividend")
    Call<BaseResponse<Dividend>> getCaibeiDividend();

    /**
     * Claim and boost post the same untyped string map and both return Dividend.Claim. The map's
     * keys become the body's field names as given.
     */
    @POST("wallet/caibei/dividend/claim")
    Call<BaseResponse<Dividend.Claim>> claimCaibeiDividend(@Body Map<String, String> body);

    @POST("wallet/caibei/dividend/boost")
    Call<BaseResponse<Dividend.Claim>> boostCaibeiDividend(@Body Map<String, String> body);

    /**
     * The redemption request is a free-form string map, not a typed request class.
     */
    @POST("wallet/caibei/redeem")
    Call<BaseResponse<CaibeiRedeem>> redeemCaibei(@Body Map<String, String> body);

    @GET("wallet/caibei")
    Call<BaseResponse<Caibei>> getCaibeiWallet();

    @GET("wallet/caibei/shop")
    Call<BaseResponse<CaibeiShop>> getCaibeiShop();

    @GET("wallet/caibei/logs")
    Call<BaseResponse<CaibeiLog>> getCaibeiLogs();

    @GET("wallet/gift")
    Call<BaseResponse<Gift.Home>> getGiftHome();

    /**
     * Buying and sending a gift use different bodies, Gift.Buy and Gift.Send, but both return
     * Gift.Bought.
     */
    @POST("wallet/gift/buy")
    Call<BaseResponse<Gift.Bought>> buyGift(@Body Gift.Buy body);

    @POST("wallet/gift/send")
    Call<BaseResponse<Gift.Bought>> sendGift(@Body Gift.Send body);

    /**
     * getWalletBalance and getSplitWalletBalance hit the same path. The second adds split, an int
     * that is always sent.
     */
    @GET("wallet/balance")
    Call<BaseResponse<WalletBalance>> getWalletBalance(@Query("type") String type);

    @GET("wallet/balance")
    Call<BaseResponse<WalletBalance>> getSplitWalletBalance(@Query("type") String type,
                                                            @Query("split") int split);

    /**
     * Here type is an int, while the balance calls take it as a String. A null cursor drops that
     * parameter. The payload is a bare list of transactions inside BaseResponse.
     */
    @GET("wallet/page")
    Call<BaseResponse<List<WalletTransaction>>> getWalletPage(@Query("type") int type,
                                                              @Query("cursor") String cursor);

    @GET("game/list")
    Call<BaseResponse<Game.ListResult>> listGames();

    /**
     * Ad config and ad board are parameterless GETs; the traffic and settle posts below take typed
     * bodies.
     */
    @GET("game/ad/config")
    Call<BaseResponse<Game.AdConfig>> getGameAdConfig();

    @GET("game/ad/board")
    Call<BaseResponse<Game.AdBoard>> getGameAdBoard();

    @POST("game/ad/traffic")
    Call<BaseResponse<Game.ActionResult>> reportGameAdTraffic(@Body Game.AdTrafficRequest body);

    @POST("game/ad/settle")
    Call<BaseResponse<Game.ActionResult>> settleGameAd(@Body Game.AdSettleRequest body);

    /**
     * Cashout and its claim both post string maps and return untyped payloads.
     */
    @POST("game/ad/cashout")
    Call<BaseResponse<Object>> cashoutGameAd(@Body Map<String, String> body);

    @POST("game/ad/cashout/claim")
    Call<BaseResponse<Object>> claimGameAdCashout(@Body Map<String, String> body);

    /**
     * Posted under game/, but it returns the same Caibei type as getCaibeiWallet.
     */
    @POST("game/caibei")
    Call<BaseResponse<Caibei>> exchangeGameCaibei(@Body Map<String, String> body);

    @GET("game/redpack")
    Call<BaseResponse<Game.RedpackHome>> getRedpackHome();

    /**
     * A null projectId omits the filter from the query.
     */
    @GET("game/redpack/claims")
    Call<BaseResponse<Game.RedpackClaims>> getRedpackClaims(@Query("projectId") String projectId);

    /**
     * Placing and exchanging a redpack take different bodies but share Game.RedpackResult.
     */
    @POST("game/redpack/place")
    Call<BaseResponse<Game.RedpackResult>> placeRedpack(@Body Game.RedpackPlace body);

    @POST("game/redpack/exchange")
    Call<BaseResponse<Game.RedpackResult>> exchangeRedpack(@Body Game.RedpackExchange body);

    /**
     * A null shelf is omitted from the query.
     */
    @GET("inbox/notices")
    Call<BaseResponse<Inbox.ListResult>> getInboxNotices(@Query("shelf") String shelf);

    @POST("inbox/activity/read")
    Call<BaseResponse<Inbox.Ack>> markInboxActivityRead(@Body Inbox.ReadRequest body);

    /**
     * The community calls mirror the game publish, unpublish and clone calls, but they all return
     * Community types.
     */
    @POST("community/publish")
    Call<BaseResponse<Community.ActionResult>> publishCommunity(@Body Community.PublishRequest body);

    @POST("community/unpublish")
    Call<BaseResponse<Community.ActionResult>> unpublishCommunity(@Body ProjectIdRequest body);

    /**
     * Detail is addressed by the same projectId and appId pair the game calls use.
     */
    @GET("community/detail")
    Call<BaseResponse<Community.App>> getCommunityDetail(@Query("projectId") String projectId,
                                                         @Query("appId") String appId);

    @POST("community/clone")
    Call<BaseResponse<Community.ActionResult>> cloneCommunity(@Body ProjectIdRequest body);

    @POST("community/like")
    Call<BaseResponse<Community.ActionResult>> likeCommunity(@Body ProjectIdRequest body);

    @GET("project/providers")
    Call<BaseResponse<ModelProvider.ListResult>> getModelProviders();

    /**
     * Saving and deleting providers both return the full ListResult, so the caller can replace its
     * list from either response.
     */
    @POST("project/providers")
    Call<BaseResponse<ModelProvider.ListResult>> saveModelProviders(@Body ModelProvider.Save body);

    @POST("project/providers/delete")
    Call<BaseResponse<ModelProvider.ListResult>> deleteModelProvider(@Body ModelProvider.Remove body);

    /**
     * The check reuses the ModelProvider.Remove body type that deleteModelProvider sends.
     */
    @POST("project/providers/check")
    Call<BaseResponse<ModelProvider.CheckResult>> checkModelProvider(@Body ModelProvider.Remove body);

    /**
     * fav is a primitive int and is always present. The three strings are dropped when null.
     */
    @GET("project/skills")
    Call<BaseResponse<SkillHub.Page>> searchSkills(@Query("q") String keyword,
                                                   @Query("category") String category,
                                                   @Query("sort") String sort,
                                                   @Query("fav") int favoriteOnly);

    @GET("project/skills/installed")
    Call<BaseResponse<SkillHub.Page>> getInstalledSkills(@Query("category") String category);

    @GET("project/skills/published")
    Call<BaseResponse<SkillHub.Page>> getPublishedSkills(@Query("category") String category);

    @GET("project/skills/folders")
    Call<BaseResponse<SkillHub.Folders>> getSkillFolders();

    /**
     * installSkill and favoriteSkill take a single-id body; uninstallSkills takes IdsBody, so
     * several skills can be removed in one call.
     */
    @POST("project/skills/install")
    Call<BaseResponse<Object>> installSkill(@Body SkillHub.IdBody body);

    @POST("project/skills/fav")
    Call<BaseResponse<Object>> favoriteSkill(@Body SkillHub.IdBody body);

    @POST("project/skills/uninstall")
    Call<BaseResponse<Object>> uninstallSkills(@Body SkillHub.IdsBody body);

    @POST("project/skills/publish")
    Call<BaseResponse<Object>> publishSkill(@Body SkillHub.PublishBody body);

    @GET("project/brief")
    Call<BaseResponse<ProjectData.Brief>> getProjectBrief(@Query("projectId") String projectId);

    /**
     * Shares ProjectChat.PublishStatus with publishProject, so the post-publish response can be
     * read the same way as a later status check.
     */
    @GET("project/publish_status")
    Call<BaseResponse<ProjectChat.PublishStatus>> getPublishStatus(@Query("projectId") String projectId);

    @GET("project/status")
    Call<BaseResponse<ProjectChat.Status>> getProjectStatus(@Query("projectId") String projectId);

    /**
     * Precheck needs both projectId and appId, while publishProject sends only a project-id body.
     */
    @GET("project/publish_precheck")
    Call<BaseResponse<ProjectChat.PublishPrecheck>> getPublishPrecheck(@Query("projectId") String projectId,
                                                                       @Query("appId") String appId);

    @POST("project/publish")
    Call<BaseResponse<ProjectChat.PublishStatus>> publishProject(@Body ProjectIdRequest body);

    @GET("project/settings")
    Call<BaseResponse<ProjectChat.SettingsResult>> getProjectSettings(@Query("projectId") String projectId,
                                                                      @Query("appId") String appId);

    @GET("project/needs")
    Call<BaseResponse<ProjectChat.NeedsResult>> getProjectNeeds(@Query("projectId") String projectId,
                                                                @Query("appId") String appId);

    /**
     * saveProjectConfig, sendProjectChat, applyProjectComponent and exportProject all return
     * ProjectChat.SubmitResult.
     */
    @POST("project/config")
    Call<BaseResponse<ProjectChat.SubmitResult>> saveProjectConfig(@Body ProjectChat.ConfigRequest body);

    @POST("project/chat")
    Call<BaseResponse<ProjectChat.SubmitResult>> sendProjectChat(@Body ProjectChat.ChatRequest body);

    /**
     * Feedback, reset and rate return untyped payloads.
     */
    @POST("project/chat/feedback")
    Call<BaseResponse<Object>> sendProjectChatFeedback(@Body ProjectChat.FeedbackRequest body);

    @POST("project/chat/reset")
    Call<BaseResponse<Object>> resetProjectChat(@Body ProjectIdRequest body);

    @POST("project/chat/rate")
    Call<BaseResponse<Object>> rateProjectChat(@Body ProjectChat.RateRequest body);

    /**
     * The assistant call has its own request and result types, separate from sendProjectChat.
     */
    @POST("project/assistant")
    Call<BaseResponse<ProjectChat.AssistantResult>> askProjectAssistant(@Body ProjectChat.AssistantRequest body);

    @GET("project/components")
    Call<BaseResponse<ProjectChat.ComponentsResult>> getProjectComponents(@Query("projectId") String projectId,
                                                                          @Query("appId") String appId);

    @POST("project/component/apply")
    Call<BaseResponse<ProjectChat.SubmitResult>> applyProjectComponent(@Body ProjectChat.ComponentApplyRequest body);

    @GET("project/features")
    Call<BaseResponse<ProjectChat.FeaturesResult>> getProjectFeatures(@Query("projectId") String projectId,
                                                                      @Query("appId") String appId);

    /**
     * GET and POST on project/features both carry FeaturesResult, so the saved result can replace
     * the loaded one.
     */
    @POST("project/features")
    Call<BaseResponse<ProjectChat.FeaturesResult>> saveProjectFeatures(@Body ProjectChat.FeaturesSaveRequest body);

    @GET("project/web_domain")
    Call<BaseResponse<ProjectChat.WebDomainResult>> getProjectWebDomain(@Query("projectId") String projectId);

    /**
     * The web-domain GET reads by projectId alone; this POST sends a WebDomainRequest.
     */
    @POST("project/web_domain")
    Call<BaseResponse<ProjectChat.WebDomainResult>> setProjectWebDomain(@Body ProjectChat.WebDomainRequest body);

    @GET("project/versions")
    Call<BaseResponse<ProjectChat.VersionList>> getProjectVersions(@Query("projectId") String projectId);

    @GET("project/export_history")
    Call<BaseResponse<ProjectChat.ExportHistory>> getProjectExportHistory(@Query("projectId") String projectId);

    /**
     * rollbackProjectVersion and rollbackOnlineProject send the same VersionRollbackRequest. They
     * differ in path and in result type.
     */
    @POST("project/version/rollback")
    Call<BaseResponse<ProjectChat.VersionRollbackResult>> rollbackProjectVersion(
            @Body ProjectChat.VersionRollbackRequest body);

    @GET("project/online_versions")
    Call<BaseResponse<ProjectChat.OnlineVersionList>> getOnlineVersions(@Query("projectId") String projectId);

    @POST("project/online_rollback")
    Call<BaseResponse<ProjectChat.OnlineRollbackResult>> rollbackOnlineProject(
            @Body ProjectChat.VersionRollbackRequest body);

    @GET("project/ai-ui")
    Call<BaseResponse<ProjectChat.AiUiResult>> getProjectAiUi(@Query("projectId") String projectId,
                                                              @Query("appId") String appId);

    /**
     * The status lookup keys on projectId and jobId, while the first GET keys on projectId and
     * appId. All three ai-ui calls return AiUiResult.
     */
    @GET("project/ai-ui/status")
    Call<BaseResponse<ProjectChat.AiUiResult>> getProjectAiUiStatus(@Query("projectId") String projectId,
                                                                    @Query("jobId") String jobId);

    @POST("project/ai-ui")
    Call<BaseResponse<ProjectChat.AiUiResult>> generateProjectAiUi(@Body ProjectChat.AiUiGenerateRequest body);

    /**
     * UI pages are read by the projectId and appId pair.
     */
    @GET("project/ui-pages")
    Call<BaseResponse<ProjectChat.UiPagesResult>> getProjectUiPages(@Query("projectId") String projectId,
                                                                    @Query("appId") String appId);

    /**
     * The preview build posts its own request type and returns PreviewBuildResult.
     */
    @POST("project/preview_build")
    Call<BaseResponse<ProjectChat.PreviewBuildResult>> buildProjectPreview(
            @Body ProjectChat.PreviewBuildRequest body);

    @POST("project/play_plan")
    Call<BaseResponse<ProjectChat.PlayPlan>> createProjectPlayPlan(@Body ProjectChat.PlayPlanRequest body);

    /**
     * The only endpoint not wrapped in BaseResponse: the converter parses the response body
     * straight into PlayLogin, so the usual wrapper checks do not apply.
     */
    @POST("project/play-login")
    Call<PlayLogin> loginProjectPlay(@Body ProjectIdRequest body);

    /**
     * The direct preview returns MinAppPreviewResult. preview_start instead returns a
     * MinAppPreviewJob, the same type preview_status gives back for a projectId and jobId.
     */
    @POST("project/minapp/preview")
    Call<BaseResponse<ProjectChat.MinAppPreviewResult>> runMinAppPreview(@Body ProjectIdRequest body);

    @POST("project/minapp/preview_start")
    Call<BaseResponse<ProjectChat.MinAppPreviewJob>> startMinAppPreview(@Body ProjectIdRequest body);

    @GET("project/minapp/preview_status")
    Call<BaseResponse<ProjectChat.MinAppPreviewJob>> getMinAppPreviewStatus(@Query("projectId") String projectId,
                                                                            @Query("jobId") String jobId);

    @GET("project/shares")
    Call<BaseResponse<ProjectData.SharesResult>> getProjectShares(@Query("projectId") String projectId);

    /**
     * Sharing and removing a share take the same ShareRequest body; leaving takes only a project
     * id.
     */
    @POST("project/share")
    Call<BaseResponse<Object>> shareProject(@Body ProjectData.ShareRequest body);

    @POST("project/share/remove")
    Call<BaseResponse<Object>> removeProjectShare(@Body ProjectData.ShareRequest body);

    @POST("project/share/leave")
    Call<BaseResponse<Object>> leaveProjectShare(@Body ProjectIdRequest body);

    /**
     * Runs a skill against a project and returns ProjectChat.SkillResult, unlike the SkillHub
     * management calls.
     */
    @POST("project/skill")
    Call<BaseResponse<ProjectChat.SkillResult>> runProjectSkill(@Body ProjectChat.SkillRequest body);

    @POST("project/export")
    Call<BaseResponse<ProjectChat.SubmitResult>> exportProject(@Body ProjectChat.ExportRequest body);

    /**
     * Update pushes have their own request and result types.
     */
    @POST("project/app_update/push")
    Call<BaseResponse<ProjectChat.AppUpdatePushResult>> pushProjectAppUpdate(
            @Body ProjectChat.AppUpdatePushRequest body);

    /**
     * The cloud favourite, folder, delete and upload calls all parse their payload as
     * CaibeiRedeem. Apart from the upload, their bodies are string maps.
     */
    @POST("project/cloud/fav")
    Call<BaseResponse<CaibeiRedeem>> toggleCloudFav(@Body Map<String, String> body);

    @POST("project/cloud/folder")
    Call<BaseResponse<CaibeiRedeem>> cloudCreateFolder(@Body Map<String, String> body);

    @POST("project/cloud/delete")
    Call<BaseResponse<CaibeiRedeem>> cloudDelete(@Body Map<String, String> body);

    /**
     * parent is a named text part and the file part is unnamed; a null parent is left out of the
     * form.
     */
    @Multipart
    @POST("project/cloud/upload")
    Call<BaseResponse<CaibeiRedeem>> cloudUpload(@Part("parent") RequestBody parent,
                                                 @Part MultipartBody.Part file);

    @GET("forum/daily")
    Call<BaseResponse<Daily.Home>> getForumDaily();

    /**
     * Signing and claiming use different bodies, Daily.Sign and Daily.Claim, but share
     * Daily.Result.
     */
    @POST("forum/daily/sign")
    Call<BaseResponse<Daily.Result>> signForumDaily(@Body Daily.Sign sign);

    @POST("forum/daily/claim")
    Call<BaseResponse<Daily.Result>> claimForumDaily(@Body Daily.Claim claim);

    @GET("forum/gacha")
    Call<BaseResponse<Gacha>> getGacha();

    /**
     * The draw posts a string map and returns the whole Gacha state, the same type getGacha reads.
     */
    @POST("forum/gacha/draw")
    Call<BaseResponse<Gacha>> drawGacha(@Body Map<String, String> body);

    @POST("forum/chicken/task")
    Call<BaseResponse<Daily.Result>> claimChickenTask(@Body Daily.Claim claim);

    @GET("forum/pond/yields")
    Call<BaseResponse<PondYields>> getPondYields();

    @GET("forum/pond/rank")
    Call<BaseResponse<Daily.Board>> getPondRank();

    @GET("forum/pond/shop")
    Call<BaseResponse<Daily.Shop>> getPondShop();

    /**
     * buyPondShopItem, feedPond, catchPondFish and petPond all send the Daily.Catch body type.
     */
    @POST("forum/pond/shop/buy")
    Call<BaseResponse<Daily.Result>> buyPondShopItem(@Body Daily.Catch body);

    @GET("forum/pond/dex")
    Call<BaseResponse<Daily.Dex>> getPondDex();

    @GET("forum/pond/berths")
    Call<BaseResponse<Daily.Berths>> getPondBerths();

    @GET("forum/pond/friends")
    Call<BaseResponse<Daily.Friends>> getPondFriends();

    /**
     * Stealing has its own Daily.Steal body and returns the common Daily.Result.
     */
    @POST("forum/pond/steal")
    Call<BaseResponse<Daily.Result>> stealFromPond(@Body Daily.Steal body);

    @POST("forum/pond/buy")
    Call<BaseResponse<Daily.Result>> buyPondItem(@Body Daily.Buy body);

    /**
     * buyPondVip, buyPondFeed and openPondWarehouse are body-less POSTs, so Retrofit sends an
     * empty body.
     */
    @POST("forum/pond/vip")
    Call<BaseResponse<Daily.Result>> buyPondVip();

    @POST("forum/pond/feed/buy")
    Call<BaseResponse<Daily.Result>> buyPondFeed();

    @POST("forum/pond/warehouse")
    Call<BaseResponse<Daily.Result>> openPondWarehouse();

    @GET("forum/pond/tasks")
    Call<BaseResponse<Daily.Tasks>> getPondTasks();

    /**
     * The video and ad task posts return the refreshed Daily.Tasks; claimPondTask returns
     * Daily.Result.
     */
    @POST("forum/pond/tasks/video")
    Call<BaseResponse<Daily.Tasks>> watchPondVideoTask(@Body Map<String, String> body);

    @POST("forum/pond/tasks/ad")
    Call<BaseResponse<Daily.Tasks>> watchPondAdTask(@Body Map<String, String> body);

    @POST("forum/pond/tasks/claim")
    Call<BaseResponse<Daily.Result>> claimPondTask(@Body Map<String, String> body);

    @POST("forum/pond/dex/claim")
    Call<BaseResponse<Daily.Result>> claimPondDex(@Body Map<String, String> body);

    @POST("forum/pond/god/claim")
    Call<BaseResponse<Daily.Result>> claimPondGod(@Body Daily.Claim body);

    @POST("forum/pond/market")
    Call<BaseResponse<Daily.Result>> sellInPondMarket(@Body Map<String, String> body);

    @POST("forum/pond/warehouse/goal")
    Call<BaseResponse<Daily.Result>> setWarehouseGoal(@Body Daily.Claim body);

    /**
     * Returns an untyped payload, unlike the warehouse goal call above it.
     */
    @POST("forum/pond/warehouse/dividend")
    Call<BaseResponse<Object>> claimWarehouseDividend();

    @POST("forum/pond/feed")
    Call<BaseResponse<Daily.Result>> feedPond(@Body Daily.Catch body);

    @POST("forum/pond/catch")
    Call<BaseResponse<Daily.Result>> catchPondFish(@Body Daily.Catch body);

    @POST("forum/pond/pet")
    Call<BaseResponse<Daily.Result>> petPond(@Body Daily.Catch body);

    /**
     * giftPond and openPondChest reuse the Daily.Sign body type that signForumDaily sends.
     */
    @POST("forum/pond/gift")
    Call<BaseResponse<Daily.Result>> giftPond(@Body Daily.Sign body);

    @POST("forum/pond/chest")
    Call<BaseResponse<Daily.Result>> openPondChest(@Body Daily.Sign body);

    /**
     * The body map holds Integer values, so the serialized fields are numbers, not strings.
     */
    @POST("forum/pond/guide")
    Call<BaseResponse<Daily.Result>> setPondGuide(@Body Map<String, Integer> body);

    /**
     * userId is a primitive long and is always sent.
     */
    @GET("forum/pond/visit")
    Call<BaseResponse<Daily.Visit>> getPondVisit(@Query("userId") long userId);

    @GET("forum/pond/team")
    Call<BaseResponse<Daily.Team>> getPondTeam();

    /**
     * Boost and the team redpack both return the refreshed Daily.Team.
     */
    @POST("forum/pond/team/boost")
    Call<BaseResponse<Daily.Team>> boostPondTeam(@Body Daily.Sign body);

    @POST("forum/pond/team/redpack")
    Call<BaseResponse<Daily.Team>> sendPondTeamRedpack();

    @POST("forum/pond/keeper/daily")
    Call<BaseResponse<Daily.Result>> claimPondKeeperDaily();

    @POST("forum/pond/keeper/seen")
    Call<BaseResponse<Daily.Result>> markPondKeeperSeen(@Body Map<String, String> body);

    /**
     * The flags map holds Boolean values, so each key is serialized as a true or false field.
     */
    @POST("forum/pond/keeper/flags")
    Call<BaseResponse<Daily.Result>> setPondKeeperFlags(@Body Map<String, Boolean> body);

    @POST("forum/pond/keeper/plus")
    Call<BaseResponse<Daily.Result>> upgradePondKeeper();

    /**
     * Returns Daily.PayOrder rather than Result, like the POST to forum/pond/welfare.
     */
    @POST("forum/pond/keeper/plus/alipay")
    Call<BaseResponse<Daily.PayOrder>> payPondKeeperPlus();

    @GET("forum/pond/welfare")
    Call<BaseResponse<Daily.Welfare>> getPondWelfare();

    @POST("forum/pond/welfare")
    Call<BaseResponse<Daily.PayOrder>> claimPondWelfare(@Body Map<String, String> body);

    /**
     * The welfare and pay status calls both take outTradeNo and return Daily.PayState; null omits
     * it.
     */
    @GET("forum/pond/welfare/status")
    Call<BaseResponse<Daily.PayState>> getPondWelfareStatus(@Query("outTradeNo") String outTradeNo);

    @GET("forum/pond/pay/status")
    Call<BaseResponse<Daily.PayState>> getPondPayStatus(@Query("outTradeNo") String outTradeNo);

    @POST("forum/pond/capacity")
    Call<BaseResponse<Daily.Result>> expandPondCapacity();

    /**
     * Uses the Daily.Set body, unlike claimPondGod, which sends Daily.Claim.
     */
    @POST("forum/pond/god/set")
    Call<BaseResponse<Daily.Result>> setPondGod(@Body Daily.Set body);

    /**
     * Weather is fetched with a POST that carries a Daily.Spot body, not with a GET.
     */
    @POST("forum/pond/weather")
    Call<BaseResponse<Daily.Sky>> getPondWeather(@Body Daily.Spot body);

    /**
     * Each element of files becomes its own part; an empty list adds none, and a null list is
     * skipped. title and body are text parts.
     */
    @Multipart
    @POST("forum/feedback")
    Call<BaseResponse<Demand.Action>> submitForumFeedback(@Part("title") RequestBody title,
                                                          @Part("body") RequestBody body,
                                                          @Part List<MultipartBody.Part> files);

    @GET("forum/mine")
    Call<BaseResponse<Forum.Feed>> getMyForum();

    /**
     * limit and offset are ints and always sent, so paging is by offset. A tab, sort or search
     * passed as null is dropped from the query.
     */
    @GET("forum/feed")
    Call<BaseResponse<Forum.Feed>> getForumFeed(@Query("tab") String tab,
                                                @Query("sort") String sort,
                                                @Query("q") String search,
                                                @Query("limit") int limit,
                                                @Query("offset") int offset);

    @GET("forum/post")
    Call<BaseResponse<Forum.Detail>> getForumPost(@Query("id") long id);

    /**
     * Like, comment and delete all send Forum.IdBody and return Forum.Action.
     */
    @POST("forum/like")
    Call<BaseResponse<Forum.Action>> likeForumPost(@Body Forum.IdBody body);

    @POST("forum/comment")
    Call<BaseResponse<Forum.Action>> commentOnForum(@Body Forum.IdBody body);

    @POST("forum/delete")
    Call<BaseResponse<Forum.Action>> deleteForumPost(@Body Forum.IdBody body);

    @GET("forum/qr")
    Call<BaseResponse<CommunityQr>> getForumQr();

    @GET("forum/team")
    Call<BaseResponse<Forum.Team>> getForumTeam();

    @GET("forum/drama/equity")
    Call<BaseResponse<DramaEquity>> getDramaEquity();

    /**
     * The watch and clock bodies are maps of Object, so a single body can mix strings, numbers and
     * booleans.
     */
    @POST("forum/drama/equity/watch")
    Call<BaseResponse<DramaEquity>> watchDramaEquity(@Body Map<String, Object> body);

    @POST("forum/drama/equity/clock")
    Call<BaseResponse<DramaEquity>> clockDramaEquity(@Body Map<String, Object> body);

    @GET("forum/promo")
    Call<BaseResponse<Promo.Home>> getPromoHome();

    /**
     * The Java name postId is sent as the query key id.
     */
    @GET("forum/banner")
    Call<BaseResponse<Forum.Banner>> getForumBanner(@Query("id") long postId);

    /**
     * Both writeForumDraft and writePromo return Promo.Draft, though they take different request
     * types.
     */
    @POST("forum/write")
    Call<BaseResponse<Promo.Draft>> writeForumDraft(@Body Forum.WriteRequest body);

    /**
     * Submitting a promo returns Demand.Action, the action type used by the demand calls.
     */
    @POST("forum/promo/submit")
    Call<BaseResponse<Demand.Action>> submitPromo(@Body Promo.SubmitRequest body);

    @Multipart
    @POST("forum/promo/image")
    Call<BaseResponse<Promo.ImageResult>> uploadPromoImage(@Part MultipartBody.Part file);

    @POST("forum/promo/write")
    Call<BaseResponse<Promo.Draft>> writePromo(@Body Promo.WriteRequest body);

    /**
     * Nine named text parts are sent; any passed as null is omitted, so a post without a quote,
     * game or link passes null for those. video is one optional part (form name "video", the
     * post's video), and images adds one part per element (form name "file").
     */
    @Multipart
    @POST("forum/post")
    Call<BaseResponse<Forum.Action>> publishForumPost(
            @Part("title") RequestBody title,
            @Part("body") RequestBody body,
            @Part("tab") RequestBody tab,
            @Part("quote") RequestBody quote,
            @Part("gameProject") RequestBody gameProject,
            @Part("gameApp") RequestBody gameApp,
            @Part("gameName") RequestBody gameName,
            @Part("linkUrl") RequestBody linkUrl,
            @Part("linkTitle") RequestBody linkTitle,
            @Part MultipartBody.Part video,
            @Part List<MultipartBody.Part> images);

    /**
     * A null scope is left out of the query.
     */
    @GET("demand/list")
    Call<BaseResponse<Demand.ListResult>> listDemands(@Query("scope") String scope);

    /**
     * Every demand call returns Demand.Action. buy, take, done, rework, drop and cancel send only
     * an IdRequest.
     */
    @POST("demand/publish")
    Call<BaseResponse<Demand.Action>> publishDemand(@Body Demand.PublishRequest body);

    @POST("demand/buy")
    Call<BaseResponse<Demand.Action>> buyDemand(@Body Demand.IdRequest body);

    @POST("demand/take")
    Call<BaseResponse<Demand.Action>> takeDemand(@Body Demand.IdRequest body);

    /**
     * Delivery is the one demand step with its own DeliverRequest body.
     */
    @POST("demand/deliver")
    Call<BaseResponse<Demand.Action>> deliverDemand(@Body Demand.DeliverRequest body);

    @POST("demand/done")
    Call<BaseResponse<Demand.Action>> doneDemand(@Body Demand.IdRequest body);

    @POST("demand/rework")
    Call<BaseResponse<Demand.Action>> reworkDemand(@Body Demand.IdRequest body);

    @POST("demand/drop")
    Call<BaseResponse<Demand.Action>> dropDemand(@Body Demand.IdRequest body);

    @POST("demand/cancel")
    Call<BaseResponse<Demand.Action>> cancelDemand(@Body Demand.IdRequest body);

    /**
     * The file part is unnamed, so its form name is set by the caller. The response is
     * Demand.ImageResult.
     */
    @Multipart
    @POST("demand/image")
    Call<BaseResponse<Demand.ImageResult>> uploadDemandImage(@Part MultipartBody.Part file);
}
