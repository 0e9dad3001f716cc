/*
 * Builds the ObjectBox schema for eight entities as a byte-encoded model and returns a store
 * builder that pairs that model with each entity's generated metadata class. getModel records the
 * highest entity, index and relation ids, then calls one method per entity. Each of those methods
 * declares the entity's id and uid and its last property id, then adds every property with a type
 * code, id and uid, plus optional flags and index ids, and closes the entity with entityDone. Ids
 * and uids here must agree with the generated metadata classes, such as ClientProfile_, and with
 * the relations that point from one entity to another.
 */
package dk.telvetro.scanandgo.kt;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

/**
 * The starting point of ObjectBox.
 */
public class MyObjectBox {
    /**
     * Creates BoxStoreBuilder with the generated model.
     */
    public static BoxStoreBuilder builder() {
        // The model bytes are built first and passed to the constructor; each entity() call then
        // registers the EntityInfo instance whose ids must match an entity in those bytes.
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(ClientProfile_.__INSTANCE);
        // The order of the entity() calls follows the order of the build methods in getModel.
        builder.entity(News_.__INSTANCE);
        builder.entity(ProductAppliedOffer_.__INSTANCE);
        builder.entity(ProductItem_.__INSTANCE);
        builder.entity(RelatedItem_.__INSTANCE);
        builder.entity(ShoppingCart_.__INSTANCE);
        builder.entity(ShoppingListItem_.__INSTANCE);
        builder.entity(Store_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // The highest entity id recorded is 11, with the same uid as ProductAppliedOffer's entity
        // id below; this value must stay at or above every entity id in the model.
        modelBuilder.lastEntityId(11, 2776957525715950167L);
        // The last index id is 10, above every indexId used below; the highest of those is 8, on
        // News.uid.
        modelBuilder.lastIndexId(10, 307651986932653012L);
        // Relation id 5 and its uid equal those of the appliedOffers relation on ProductItem.
        modelBuilder.lastRelationId(5, 7097327587855282152L);
        // Each call adds one entity and closes it before the next begins, so these calls cannot
        // interleave.
        buildEntityClientProfile(modelBuilder);
        buildEntityNews(modelBuilder);
        buildEntityProductAppliedOffer(modelBuilder);
        buildEntityProductItem(modelBuilder);
        buildEntityRelatedItem(modelBuilder);
        buildEntityShoppingCart(modelBuilder);
        buildEntityShoppingListItem(modelBuilder);
        buildEntityStore(modelBuilder);
        // Encodes the collected model into the bytes that the BoxStoreBuilder constructor takes.
        return modelBuilder.build();
    }

    private static void buildEntityClientProfile(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("ClientProfile");
        // Entity id 6 matches ClientProfile_.__ENTITY_ID; the last property id, 28, and its uid
        // equal those of idpIdentifier, the highest property id in use.
        entityBuilder.id(6, 2281369037793665007L).lastPropertyId(28, 544809248434125537L);
        // The type codes match the Java types in ClientProfile_: 6 for the long pk, 9 for String
        // and 5 for the Integer securityVersion. flags(1) sits on pk, the property that
        // ClientProfile_ marks as the id.
        entityBuilder.property("pk", 6).id(1, 2775325602377519105L).flags(1);
        entityBuilder.property("email", 9).id(2, 8310169485504672548L);
        // Property ids are not contiguous (2, then 5 to 11, then 17 and above), and each must
        // equal the id passed to the matching Property in ClientProfile_.
        entityBuilder.property("employeeId", 9).id(5, 8377228895624780234L);
        entityBuilder.property("privateKey", 9).id(6, 4030438332910810608L);
        entityBuilder.property("publicKey", 9).id(7, 4209667635328379506L);
        entityBuilder.property("pin", 9).id(8, 5815759107133938472L);
        entityBuilder.property("username", 9).id(9, 5829372062781771230L);
        entityBuilder.property("password", 9).id(10, 7722731643161927658L);
        entityBuilder.property("meePhoneId", 9).id(11, 2938835469612971926L);
        // Stored as idpIdentifier with idpID as the secondary Java name, mirroring the dbName and
        // name given in ClientProfile_.
        entityBuilder.property("idpIdentifier", 9).secondaryName("idpID").id(28, 544809248434125537L);
        entityBuilder.property("means", 9).id(17, 5861900601922318469L);
        entityBuilder.property("idToken", 9).id(24, 8916085500749021478L);
        entityBuilder.property("securityVersion", 5).id(25, 658438331065258820L).flags(2);
        entityBuilder.property("firstName", 9).id(21, 4207103388919431032L);
        entityBuilder.property("lastName", 9).id(22, 1498531301556375445L);
        entityBuilder.property("sgpPhoneId", 9).id(26, 6400589677991887441L);
        // Closes this entity; the next modelBuilder.entity call starts a new one.
        entityBuilder.entityDone();
    }

    private static void buildEntityNews(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("News");
        // The last property id, 15, equals isFullscreen's id, although the properties are not
        // declared in id order.
        entityBuilder.id(8, 1372353441704766013L).lastPropertyId(15, 786065982068250428L);
        entityBuilder.property("pk", 6).id(1, 2114452395896681159L).flags(1);
        // uid carries an index with id 8, the highest index id in this model.
        entityBuilder.property("uid", 9).id(12, 5445553618890021241L).flags(2080).indexId(8, 7394058177479253367L);
        entityBuilder.property("message", 9).id(3, 6908084236451480468L);
        entityBuilder.property("title", 9).id(4, 3897929386509053370L);
        entityBuilder.property("header", 9).id(5, 6344995902691146631L);
        entityBuilder.property("read", 1).id(7, 808463374664583758L).flags(2);
        entityBuilder.property("ctaButtonTitle", 9).id(13, 5819681140858888414L);
        entityBuilder.property("ctaLink", 9).id(14, 6123957846001129558L);
        entityBuilder.property("isFullscreen", 1).id(15, 786065982068250428L).flags(2);
        entityBuilder.property("createdAt", 10).id(8, 4433349553007950052L);
        entityBuilder.property("updatedAt", 10).id(9, 7167192597621233340L);
        entityBuilder.property("publishFrom", 10).id(10, 8514345015408009574L);
        entityBuilder.property("publishTo", 10).id(11, 2488927001895302194L);
        entityBuilder.entityDone();
    }

    private static void buildEntityProductAppliedOffer(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("ProductAppliedOffer");
        // Entity id 11 with this uid is what lastEntityId records above and what ProductItem's
        // appliedOffers relation names as its target.
        entityBuilder.id(11, 2776957525715950167L).lastPropertyId(3, 3794397860677885351L);
        // The key property is named id rather than pk, but it still carries flags(1), like the pk
        // of every other entity here.
        entityBuilder.property("id", 6).id(1, 2724981730991081533L).flags(1);
        entityBuilder.property("offerName", 9).id(2, 8123860527121803346L);
        entityBuilder.property("offerType", 9).id(3, 3794397860677885351L);
        entityBuilder.entityDone();
    }

    private static void buildEntityProductItem(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("ProductItem");
        // The last property id, 39, is above the highest id listed here, which is 38, and must not
        // drop below any id in use.
        entityBuilder.id(1, 8979723861613485313L).lastPropertyId(39, 3415171363785686715L);
        entityBuilder.flags(1);
        entityBuilder.property("pk", 6).id(1, 7633232775266057327L).flags(1);
        entityBuilder.property("barcode", 9).id(2, 8266377325358623136L).flags(2048).indexId(1, 6892691089927272771L);
        entityBuilder.property("name", 9).id(4, 7339030582217927348L);
        entityBuilder.property("unitPrice", 6).id(5, 4915171694647674043L);
        entityBuilder.property("unitPriceWithoutDiscount", 6).id(6, 8177164965880885401L);
        entityBuilder.property("unitPriceWithGlobalDiscount", 6).id(20, 4622241333021798795L);
        entityBuilder.property("unitPriceWithHeimdalDiscount", 6).id(21, 8731705480416768880L);
        entityBuilder.property("tax", 6).id(7, 6877205977758317495L);
        entityBuilder.property("totalPrice", 6).id(8, 3625508815160916271L);
        entityBuilder.property("totalPriceWithoutDiscount", 6).id(22, 4451183546680873674L);
        entityBuilder.property("totalPriceWithGlobalDiscount", 6).id(23, 3964719351554768970L);
        entityBuilder.property("totalPriceWithHeimdalDiscount", 6).id(24, 2969607135556347345L);
        entityBuilder.property("manual", 1).id(9, 8801597765159067459L);
        entityBuilder.property("selected", 1).id(11, 6820060104026310069L);
        entityBuilder.property("createdTs", 6).id(13, 1416076012183326274L);
        entityBuilder.property("scanStatus", 5).id(15, 4145765659919229212L);
        entityBuilder.property("refundQty", 5).id(16, 7169099135644837387L);
        entityBuilder.property("alternativeBarcodes", 9).id(25, 6743052971314511172L);
        entityBuilder.property("maxQuantity", 5).id(26, 6062364293824163955L);
        entityBuilder.property("scannedQuantity", 5).id(27, 401826724369134254L);
        entityBuilder.property("totalPriceWithMembershipDiscount", 6).id(28, 2277461687959702945L).flags(2);
        entityBuilder.property("totalPriceWithoutMembershipDiscount", 6).id(29, 8382903608718060798L).flags(2);
        entityBuilder.property("weighted", 1).id(30, 2533416981823472609L).flags(2);
        // qtyFloat is the only ProductItem property with type code 7, a code that
        // ShoppingCart.discount also uses.
        entityBuilder.property("qtyFloat", 7).id(31, 1774796517793674554L).flags(2);
        entityBuilder.property("measuringUnit", 9).id(33, 1954854853456097246L);
        entityBuilder.property("netTotalPrice", 6).id(35, 7788446722680183678L);
        entityBuilder.property("netUnitPrice", 6).id(36, 699301415758852289L);
        entityBuilder.property("vikingEan", 9).id(37, 1090359323418578822L);
        entityBuilder.property("totalPriceWithMembershipDiscountTaxExcluded", 6).id(38, 1919901817312557552L);
        entityBuilder.property("securityTagType", 9).id(34, 1705769240506075593L);
        // qty keeps property id 3 even though it is declared near the end; the model identifies
        // properties by id and uid, not by position.
        entityBuilder.property("qty", 5).id(3, 5925099930417677271L);
        // A property that names ShoppingCart as its target entity and shoppingCart as its Java
        // field, with index id 7; type code 11 appears only on this property.
        entityBuilder.property("shoppingCartId", "ShoppingCart", "shoppingCart", 11).id(17, 4981391121879081807L).flags(1544).indexId(7, 52120002536695756L);
        // relation takes its own id and uid, then the target entity's id and uid; here the target
        // is 2 with the uid of RelatedItem.
        entityBuilder.relation("related", 1, 6914748938297656486L, 2, 5737470813160411775L);
        // Relation 5 targets entity 11, ProductAppliedOffer, and is the last relation id recorded
        // in getModel.
        entityBuilder.relation("appliedOffers", 5, 7097327587855282152L, 11, 2776957525715950167L);
        entityBuilder.entityDone();
    }

    private static void buildEntityRelatedItem(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("RelatedItem");
        // The last property id, 10, belongs to totalPriceWithoutDiscount, which is declared after
        // tax and totalPrice but before refundQty with id 9.
        entityBuilder.id(2, 5737470813160411775L).lastPropertyId(10, 2715138123197287046L);
        entityBuilder.property("pk", 6).id(1, 7234543843710653110L).flags(1);
        // barcode is indexed here with index id 2, just as barcode is in ProductItem with index id
        // 1.
        entityBuilder.property("barcode", 9).id(2, 8275271506327961015L).flags(2048).indexId(2, 4600387861016088600L);
        entityBuilder.property("qty", 5).id(3, 5397760022645874598L);
        entityBuilder.property("name", 9).id(4, 1067063562858242031L);
        entityBuilder.property("unitPrice", 6).id(5, 5338294157795082287L);
        entityBuilder.property("unitPriceWithoutDiscount", 6).id(6, 8791591829615884500L);
        entityBuilder.property("tax", 6).id(7, 2939045398858959423L);
        entityBuilder.property("totalPrice", 6).id(8, 80092333973122771L);
        entityBuilder.property("totalPriceWithoutDiscount", 6).id(10, 2715138123197287046L);
        entityBuilder.property("refundQty", 5).id(9, 5881595768148582395L);
        entityBuilder.entityDone();
    }

    private static void buildEntityShoppingCart(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("ShoppingCart");
        // The last property id, 41, matches digitalRefundAmountApplied; the ids are again listed
        // out of numeric order.
        entityBuilder.id(3, 1286960199271861503L).lastPropertyId(41, 4736242344329409575L);
        entityBuilder.flags(1);
        entityBuilder.property("pk", 6).id(1, 5320740951397158380L).flags(1);
        entityBuilder.property("basketId", 9).id(2, 667564047442162774L);
        entityBuilder.property("employeeId", 9).id(16, 2675564293503127191L);
        // storeId uses type code 5, the code ClientProfile_ pairs with Integer, while
        // heimdalStoreId and the Store entity's id property use 9.
        entityBuilder.property("storeId", 5).id(14, 8417758801413962737L);
        entityBuilder.property("storeName", 9).id(17, 8961386755535816285L);
        entityBuilder.property("paymentRef", 9).id(4, 2282652723800862502L);
        entityBuilder.property("orderReceiptBarcode", 9).id(5, 9020495145971749457L);
        entityBuilder.property("gateOpeningBarcode", 9).id(19, 9049111727563764054L);
        entityBuilder.property("receiptNumber", 9).id(7, 1631084003419959454L);
        entityBuilder.property("totalPrice", 6).id(8, 6881034567228139661L);
        entityBuilder.property("tax", 6).id(9, 236407194558107511L);
        entityBuilder.property("taxWithDiscount", 6).id(27, 3035913725040912031L);
        entityBuilder.property("closed", 1).id(10, 7445223168709215330L);
        entityBuilder.property("created", 10).id(12, 8349852472092297985L);
        entityBuilder.property("updated", 10).id(13, 8398409246505225892L);
        entityBuilder.property("paidAt", 10).id(37, 8184039732696212615L);
        entityBuilder.property("processing", 1).id(20, 910406360311574930L).flags(2);
        entityBuilder.property("heimdalStoreId", 9).id(21, 3541260671297751230L);
        entityBuilder.property("nemIdRequired", 1).id(22, 5634902040065011505L);
        entityBuilder.property("mitIdRequired", 1).id(35, 3403922232624735165L);
        entityBuilder.property("transactionStatus", 5).id(23, 7777994975020981066L);
        entityBuilder.property("paymentMeansAlias", 9).id(24, 4574512702097555694L);
        entityBuilder.property("storeZip", 9).id(25, 4956781034409403968L);
        entityBuilder.property("storeCity", 9).id(26, 329755203764928552L);
        entityBuilder.property("basketEventId", 9).id(28, 2958060281862345312L);
        entityBuilder.property("totalBasketPriceWithoutMembershipDiscount", 6).id(30, 4947460810115128728L).flags(2);
        entityBuilder.property("subtotalBasketPriceTaxExcluded", 6).id(39, 767728100068410054L).flags(2);
        entityBuilder.property("taxAfterDiscount", 6).id(40, 7845238261689415948L).flags(2);
        entityBuilder.property("membershipVoucherAmount", 6).id(36, 3201082654345988037L).flags(2);
        entityBuilder.property("discount", 7).id(31, 2490783343437779296L).flags(2);
        entityBuilder.property("digitalRefundAmountApplied", 6).id(41, 4736242344329409575L).flags(2);
        entityBuilder.property("subtotalBasketPrice", 6).id(33, 6451391356076641291L).flags(2);
        entityBuilder.entityDone();
    }

    private static void buildEntityShoppingListItem(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("ShoppingListItem");
        // Entity id 10, with last property id 6, which is processed; unlike in ProductItem and
        // RelatedItem, barcode here has no index.
        entityBuilder.id(10, 5670741300699268044L).lastPropertyId(6, 8163552846711155200L);
        entityBuilder.property("pk", 6).id(1, 7687935531729098650L).flags(1);
        entityBuilder.property("barcode", 9).id(2, 5028265112528759175L);
        entityBuilder.property("qty", 5).id(3, 3888169071053964318L).flags(2);
        entityBuilder.property("name", 9).id(4, 3901698760710089164L);
        entityBuilder.property("unitPrice", 6).id(5, 1414547468327851628L).flags(2);
        entityBuilder.property("processed", 1).id(6, 8163552846711155200L).flags(2);
        entityBuilder.entityDone();
    }

    private static void buildEntityStore(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Store");
        // Store keeps a generated pk as its key and an indexed id property with type code 9 and
        // index id 4; the last property id, 3, is name.
        entityBuilder.id(4, 5041796347395443408L).lastPropertyId(3, 234758283455936037L);
        entityBuilder.property("pk", 6).id(1, 2663827809089253756L).flags(1);
        entityBuilder.property("id", 9).id(2, 5362873210392538405L).flags(2048).indexId(4, 1398649587777519205L);
        entityBuilder.property("name", 9).id(3, 234758283455936037L);
        entityBuilder.entityDone();
    }
}
