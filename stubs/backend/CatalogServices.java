// Stand-in for the CRM's content services in ir.zennovik.crm.intr: OfferService (catalogs, offers, banners),
// MiniAppService ("my mini-apps", debug access), MiniAppSearchService (search with per-user history),
// CommentService (comments paged by lastId; they make an offer's rate), SuperAppService (version
// info, under-construction flag) and LogService (mini-app clicks). Only the methods the app calls.
package backend;

import static backend.StandInServer.answer;
import static backend.StandInServer.caller;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Empty;

import io.grpc.Status;
import io.grpc.StatusRuntimeException;
import io.grpc.stub.StreamObserver;

import ir.zennovik.crm.intr.Banner;
import ir.zennovik.crm.intr.Catalog;
import ir.zennovik.crm.intr.CatalogList;
import ir.zennovik.crm.intr.CheckUnderConstructionResponse;
import ir.zennovik.crm.intr.Comment;
import ir.zennovik.crm.intr.CommentServiceGrpc;
import ir.zennovik.crm.intr.DeleteMiniAppRequest;
import ir.zennovik.crm.intr.GetCatalogRequest;
import ir.zennovik.crm.intr.GetCommentsRequest;
import ir.zennovik.crm.intr.GetBannerResponse;
import ir.zennovik.crm.intr.GetCommentsResponse;
import ir.zennovik.crm.intr.GetOfferByNameRequest;
import ir.zennovik.crm.intr.GetOfferRequest;
import ir.zennovik.crm.intr.GetUserCommentsRequest;
import ir.zennovik.crm.intr.HasDebugAccessRequest;
import ir.zennovik.crm.intr.HasDebugAccessResponse;
import ir.zennovik.crm.intr.LogServiceGrpc;
import ir.zennovik.crm.intr.MiniApp;
import ir.zennovik.crm.intr.MiniAppClickedRequest;
import ir.zennovik.crm.intr.MiniAppReport;
import ir.zennovik.crm.intr.MiniAppInfo;
import ir.zennovik.crm.intr.MiniAppList;
import ir.zennovik.crm.intr.MiniAppSearchRequest;
import ir.zennovik.crm.intr.MiniAppSearchServiceGrpc;
import ir.zennovik.crm.intr.MiniAppServiceGrpc;
import ir.zennovik.crm.intr.MiniAppVersion;
import ir.zennovik.crm.intr.Offer;
import ir.zennovik.crm.intr.OfferList;
import ir.zennovik.crm.intr.OfferServiceGrpc;
import ir.zennovik.crm.intr.RegisterMiniAppBatchRequest;
import ir.zennovik.crm.intr.RegisterMiniAppRequest;
import ir.zennovik.crm.intr.RegisterMiniAppResponse;
import ir.zennovik.crm.intr.SearchHistory;
import ir.zennovik.crm.intr.SearchHistoryList;
import ir.zennovik.crm.intr.SuperAppServiceGrpc;
import ir.zennovik.crm.intr.VersionInfoRequest;
import ir.zennovik.crm.intr.VersionInfoResponse;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

// The observers are raw so that these methods override both the generated service bases and the
// first commit's *Grpc classes, whose AsyncService methods take a raw StreamObserver.
@SuppressWarnings("rawtypes")
final class CatalogServices {

    static final int COMMENTS_PAGE = 10;
    static final int INFO_COMMENTS = 3;
    static final int HISTORY_SIZE = 10;

    private CatalogServices() {}

    static StatusRuntimeException notFound(String what) {
        return Status.NOT_FOUND.withDescription(what + " یافت نشد").asRuntimeException();
    }

    static Store.OfferSeed offerNamed(Store store, String miniAppName) {
        Store.OfferSeed offer = store.offerByName(miniAppName);
        if (offer == null) {
            throw notFound("مینی اپ " + miniAppName);
        }
        return offer;
    }

    /** The offer as the user sees it: registered or not, installs, rate and latest comments. */
    static Offer offer(Store store, Store.OfferSeed o, String username) {
        Long miniAppId = store.registrationsOf(username).get(o.id);
        Offer.Builder b = Offer.newBuilder().setId(o.id).setTitle(o.title).setSummary(o.summary).setDescription(o.description)
                .setMiniAppName(o.miniAppName).setImageUrl(o.imageUrl).setHeaderImage(o.headerImage).setColor(o.color)
                .addAllImages(o.images).setConfigs(o.configs.toString().replace("{server}", store.httpAddress).replace("{ws}", store.wsAddress))
                .setIsRegistered(miniAppId != null).setMiniAppId(miniAppId != null ? miniAppId : 0)
                .setInfo(info(store, o));
        for (Store.Version v : o.versions) {
            b.addVersions(MiniAppVersion.newBuilder().setVersion(v.version).setUrlToken(v.urlToken).setType(v.type));
        }
        for (Store.CatalogSeed c : store.seed.catalogs) {
            if (c.offers.contains(o.id)) {
                b.addCatalogs(catalog(store, c, null));
            }
        }
        return b.build();
    }

    /** With a username the catalog carries its offers as that user sees them. */
    static Catalog catalog(Store store, Store.CatalogSeed c, String username) {
        Catalog.Builder b = Catalog.newBuilder().setId(c.id).setTitle(c.title).setImageUrl(c.imageUrl).setColor(c.color).setOrder(c.order);
        if (username != null) {
            for (long id : c.offers) {
                b.addOffers(offer(store, store.offer(id), username));
            }
        }
        return b.build();
    }

    /**
     * protoc renames the accessors of MiniAppInfo's commentsCount and comments (their names
     * collide), so those two fields are set by name.
     */
    static MiniAppInfo info(Store store, Store.OfferSeed o) {
        List<Store.CommentRec> all = commentsOf(store, o.miniAppName);
        int rated = 0;
        int sum = 0;
        for (Store.CommentRec c : all) {
            if (c.rate > 0) {
                rated++;
                sum += c.rate;
            }
        }
        long installs = o.installCount;
        for (Map<Long, Long> registered : store.registrations.values()) {
            installs += registered.containsKey(o.id) ? 1 : 0;
        }
        MiniAppInfo.Builder b = MiniAppInfo.newBuilder().setInstallCount(installs)
                .setRate(rated == 0 ? 0 : Math.round(sum * 10f / rated) / 10f);
        Descriptors.Descriptor d = MiniAppInfo.getDescriptor();
        b.setField(d.findFieldByName("commentsCount"), all.size());
        for (Store.CommentRec c : all.subList(0, Math.min(INFO_COMMENTS, all.size()))) {
            b.addRepeatedField(d.findFieldByName("comments"), comment(c));
        }
        return b.build();
    }

    /** The mini-app's comments, newest first. */
    static List<Store.CommentRec> commentsOf(Store store, String miniAppName) {
        List<Store.CommentRec> list = new ArrayList<>();
        for (Store.CommentRec c : store.comments) {
            if (c.miniAppName.equals(miniAppName)) {
                list.add(c);
            }
        }
        list.sort(Comparator.comparingLong((Store.CommentRec c) -> c.id).reversed());
        return list;
    }

    static Comment comment(Store.CommentRec c) {
        return Comment.newBuilder().setId(c.id).setMiniAppName(c.miniAppName).setRate(c.rate).setComment(c.comment)
                .setUsername(c.username).setDate(c.date).build();
    }

    static final class Offers extends OfferServiceGrpc.OfferServiceImplBase {
        private final Store store;

        Offers(Store store) {
            this.store = store;
        }

        @Override
        public void getCatalogs(Empty request, StreamObserver observer) {
            answer(store, observer, () -> {
                String user = caller();
                CatalogList.Builder list = CatalogList.newBuilder();
                store.seed.catalogs.stream().sorted(Comparator.comparingInt(c -> c.order))
                        .forEach(c -> list.addCatalog(catalog(store, c, user)));
                return list.build();
            });
        }

        @Override
        public void getCatalog(GetCatalogRequest request, StreamObserver observer) {
            answer(store, observer, () -> {
                String user = caller();
                for (Store.CatalogSeed c : store.seed.catalogs) {
                    if (c.id == request.getCatalogId()) {
                        return catalog(store, c, user);
                    }
                }
                throw notFound("دسته " + request.getCatalogId());
            });
        }

        @Override
        public void getOffer(GetOfferRequest request, StreamObserver observer) {
            answer(store, observer, () -> {
                String user = caller();
                Store.OfferSeed o = store.offer(request.getOfferId());
                if (o == null) {
                    throw notFound("پیشنهاد " + request.getOfferId());
                }
                return offer(store, o, user);
            });
        }

        @Override
        public void getOfferByName(GetOfferByNameRequest request, StreamObserver observer) {
            answer(store, observer, () -> offer(store, offerNamed(store, request.getMiniAppName()), caller()));
        }

        @Override
        public void getBanners(Empty request, StreamObserver observer) {
            answer(store, observer, () -> {
                caller();
                GetBannerResponse.Builder list = GetBannerResponse.newBuilder();
                for (Store.BannerSeed b : store.seed.banners) {
                    list.addBanners(Banner.newBuilder().setImageUrl(b.imageUrl).setAction(b.action));
                }
                return list.build();
            });
        }
    }

    static final class MiniApps extends MiniAppServiceGrpc.MiniAppServiceImplBase {
        private final Store store;

        MiniApps(Store store) {
            this.store = store;
        }

        @Override
        public void getMyDaldeNix(Empty request, StreamObserver observer) {
            answer(store, observer, () -> {
                String user = caller();
                MiniAppList.Builder list = MiniAppList.newBuilder();
                for (Map.Entry<Long, Long> e : store.registrationsOf(user).entrySet()) {
                    Offer o = offer(store, store.offer(e.getKey()), user);
                    list.addMiniApps(MiniApp.newBuilder().setId(e.getValue()).setMiniAppName(o.getMiniAppName()).setTitle(o.getTitle())
                            .setDescription(o.getDescription()).setImageUrl(o.getImageUrl()).addAllVersions(o.getVersionsList()).setOffer(o));
                }
                return list.build();
            });
        }

        @Override
        public void registerMiniApp(RegisterMiniAppRequest request, StreamObserver observer) {
            answer(store, observer, () -> {
                Store.OfferSeed o = store.offer(request.getOfferId());
                if (o == null) {
                    throw notFound("پیشنهاد " + request.getOfferId());
                }
                long id = register(caller(), o.id);
                return RegisterMiniAppResponse.newBuilder().setMiniAppId(id).setMiniAppName(o.miniAppName).build();
            });
        }

        @Override
        public void registerMiniAppBatch(RegisterMiniAppBatchRequest request, StreamObserver observer) {
            answer(store, observer, () -> {
                String user = caller();
                for (long id : request.getOfferIdList()) {
                    if (store.offer(id) == null) {
                        throw notFound("پیشنهاد " + id);
                    }
                }
                for (long id : request.getOfferIdList()) {
                    register(user, id);
                }
                return Empty.getDefaultInstance();
            });
        }

        @Override
        public void deleteMyMiniApp(DeleteMiniAppRequest request, StreamObserver observer) {
            answer(store, observer, () -> {
                if (!store.registrationsOf(caller()).values().remove(request.getMiniAppId())) {
                    throw notFound("مینی اپ " + request.getMiniAppId());
                }
                return Empty.getDefaultInstance();
            });
        }

        @Override
        public void hasDebugAccess(HasDebugAccessRequest request, StreamObserver observer) {
            answer(store, observer, () -> HasDebugAccessResponse.newBuilder()
                    .setHasDebugAccess(offerNamed(store, request.getMiniAppName()).developers.contains(caller())).build());
        }

        /** Registering again keeps the mini-app id the user already has. */
        private long register(String user, long offerId) {
            return store.registrationsOf(user).computeIfAbsent(offerId, k -> store.nextId());
        }
    }

    static final class Search extends MiniAppSearchServiceGrpc.MiniAppSearchServiceImplBase {
        private final Store store;

        Search(Store store) {
            this.store = store;
        }

        /** Offers whose title, summary, description or name hold the query; save keeps the query. */
        @Override
        public void search(MiniAppSearchRequest request, StreamObserver observer) {
            answer(store, observer, () -> {
                String user = caller();
                String query = request.getQuery().trim();
                OfferList.Builder list = OfferList.newBuilder();
                if (query.isEmpty()) {
                    return list.build();
                }
                String q = query.toLowerCase(Locale.ROOT);
                for (Store.OfferSeed o : store.seed.offers) {
                    String text = (o.title + "\n" + o.summary + "\n" + o.description + "\n" + o.miniAppName).toLowerCase(Locale.ROOT);
                    if (text.contains(q)) {
                        list.addOffer(offer(store, o, user));
                    }
                }
                if (request.getSave()) {
                    LinkedList<String> history = history(user);
                    history.remove(query);
                    history.addFirst(query);
                    while (history.size() > HISTORY_SIZE) {
                        history.removeLast();
                    }
                }
                return list.build();
            });
        }

        @Override
        public void searchHistory(Empty request, StreamObserver observer) {
            answer(store, observer, () -> {
                SearchHistoryList.Builder list = SearchHistoryList.newBuilder();
                for (String query : history(caller())) {
                    list.addSearchHistory(SearchHistory.newBuilder().setQuery(query));
                }
                return list.build();
            });
        }

        @Override
        public void deleteHistory(SearchHistory request, StreamObserver observer) {
            answer(store, observer, () -> {
                history(caller()).remove(request.getQuery().trim());
                return Empty.getDefaultInstance();
            });
        }

        @Override
        public void deleteAllHistory(Empty request, StreamObserver observer) {
            answer(store, observer, () -> {
                history(caller()).clear();
                return Empty.getDefaultInstance();
            });
        }

        private LinkedList<String> history(String user) {
            return store.history.computeIfAbsent(user, k -> new LinkedList<>());
        }
    }

    /** One comment per user and mini-app; the writer's name comes from the token, not the request. */
    static final class Comments extends CommentServiceGrpc.CommentServiceImplBase {
        private final Store store;

        Comments(Store store) {
            this.store = store;
        }

        @Override
        public void saveComment(Comment request, StreamObserver observer) {
            answer(store, observer, () -> {
                String user = caller();
                offerNamed(store, request.getMiniAppName());
                Store.CommentRec c = own(user, request.getMiniAppName());
                if (c == null) {
                    c = new Store.CommentRec();
                    c.id = store.nextId();
                    c.miniAppName = request.getMiniAppName();
                    c.owner = user;
                    store.comments.add(c);
                }
                write(c, request, user);
                return Empty.getDefaultInstance();
            });
        }

        @Override
        public void editComment(Comment request, StreamObserver observer) {
            answer(store, observer, () -> {
                String user = caller();
                for (Store.CommentRec c : store.comments) {
                    if (c.id == request.getId()) {
                        if (!c.owner.equals(user)) {
                            throw Status.PERMISSION_DENIED.withDescription("not your comment").asRuntimeException();
                        }
                        write(c, request, user);
                        return Empty.getDefaultInstance();
                    }
                }
                throw notFound("نظر " + request.getId());
            });
        }

        /** A page of comments older than lastId (0: the newest page), newest first. */
        @Override
        public void getComments(GetCommentsRequest request, StreamObserver observer) {
            answer(store, observer, () -> {
                caller();
                GetCommentsResponse.Builder page = GetCommentsResponse.newBuilder();
                for (Store.CommentRec c : commentsOf(store, offerNamed(store, request.getMiniAppName()).miniAppName)) {
                    if (page.getCommentsCount() < COMMENTS_PAGE && (request.getLastId() <= 0 || c.id < request.getLastId())) {
                        page.addComments(comment(c));
                    }
                }
                return page.build();
            });
        }

        /** The caller's comment on the mini-app; an empty Comment (rate 0) when there is none. */
        @Override
        public void getUserComment(GetUserCommentsRequest request, StreamObserver observer) {
            answer(store, observer, () -> {
                Store.CommentRec c = own(caller(), offerNamed(store, request.getMiniAppName()).miniAppName);
                return c != null ? comment(c) : Comment.getDefaultInstance();
            });
        }

        private Store.CommentRec own(String user, String miniAppName) {
            for (Store.CommentRec c : store.comments) {
                if (c.owner.equals(user) && c.miniAppName.equals(miniAppName)) {
                    return c;
                }
            }
            return null;
        }

        private void write(Store.CommentRec c, Comment request, String user) {
            if (request.getRate() < 0 || request.getRate() > 5) {
                throw Status.INVALID_ARGUMENT.withDescription("rate must be 0 to 5").asRuntimeException();
            }
            Store.User u = store.users.get(user);
            String name = (u.firstName + " " + u.lastName).trim();
            c.username = name.isEmpty() ? u.username : name;
            c.rate = request.getRate();
            c.comment = request.getComment();
            c.date = System.currentTimeMillis();
        }
    }

    static final class SuperApp extends SuperAppServiceGrpc.SuperAppServiceImplBase {
        private final Store store;

        SuperApp(Store store) {
            this.store = store;
        }

        /** Deprecated when the app's version is below the seed's minVersion. */
        @Override
        public void versionInfo(VersionInfoRequest request, StreamObserver observer) {
            answer(store, observer, () -> {
                Store.SuperApp app = store.seed.superApp;
                return VersionInfoResponse.newBuilder().setIsVersionDeprecated(compareVersions(request.getVersion(), app.minVersion) < 0)
                        .setLastVersion(app.lastVersion).setUrl(app.url).build();
            });
        }

        @Override
        public void underConstructionInfo(Empty request, StreamObserver observer) {
            answer(store, observer, () -> CheckUnderConstructionResponse.newBuilder()
                    .setIsUnderConstruction(store.seed.superApp.underConstruction).build());
        }

        static int compareVersions(String a, String b) {
            String[] x = a.split("\\.");
            String[] y = b.split("\\.");
            for (int i = 0; i < Math.max(x.length, y.length); i++) {
                int p = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
                int q = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
                if (p != q) {
                    return Integer.compare(p, q);
                }
            }
            return 0;
        }
    }

    /** Counts the launches of each mini-app and keeps the users' reports of problems with them. */
    static final class Log extends LogServiceGrpc.LogServiceImplBase {
        private final Store store;
        final List<MiniAppReport> reports = new ArrayList<>();

        Log(Store store) {
            this.store = store;
        }

        @Override
        public void miniAppClicked(MiniAppClickedRequest request, StreamObserver observer) {
            answer(store, observer, () -> {
                if (request.getIsSuccessful()) {
                    store.clicks.merge(request.getMiniAppName(), 1, Integer::sum);
                }
                return Empty.getDefaultInstance();
            });
        }

        @Override
        public void report(MiniAppReport request, StreamObserver observer) {
            answer(store, observer, () -> {
                String user = caller();
                offerNamed(store, request.getMiniAppName());
                if (request.getContent().isBlank()) {
                    throw Status.INVALID_ARGUMENT.withDescription("the report says nothing").asRuntimeException();
                }
                reports.add(request);
                System.out.println("[stand-in] report on " + request.getMiniAppName() + " by " + user + ": " + request.getContent());
                return Empty.getDefaultInstance();
            });
        }
    }
}
