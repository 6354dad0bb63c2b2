/*
 * Builds the ObjectBox model for three entities, RadioBean, BackgrundMusicBean and RadioDraftBean,
 * as bytes, and returns a BoxStoreBuilder with each entity's info class registered. getModel first
 * records the last entity, index and relation ids, then calls one build method per entity. Each
 * build method declares the entity's id, its last property id, and every property with its type,
 * id and flags. Every entity and property id is paired with a long uid. An id or uid already in
 * use must not be given to another entity or property, and the recorded last ids must stay equal
 * to the highest ones declared.
 */
package com.hn.zan.bean.bean;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;
import io.objectbox.model.PropertyFlags;
import io.objectbox.model.PropertyType;

public class MyObjectBox {

    /**
     * Registers the generated info class of each entity alongside the model bytes; their names and
     * ids must agree with the model, for example BackgrundMusicBean_ has entity id 2 as declared
     * in buildEntityBackgrundMusicBean.
     */
    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(RadioBean_.__INSTANCE);
        builder.entity(BackgrundMusicBean_.__INSTANCE);
        builder.entity(RadioDraftBean_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // The last entity id and uid are the same pair that RadioDraftBean declares, since 3 is
        // the highest entity id in use; a new entity would take id 4.
        modelBuilder.lastEntityId(3, 1854084853866169605L);
        // Zero here records that the model declares no indexes and no relations.
        modelBuilder.lastIndexId(0, 0L);
        modelBuilder.lastRelationId(0, 0L);
        buildEntityRadioBean(modelBuilder);
        buildEntityBackgrundMusicBean(modelBuilder);
        buildEntityRadioDraftBean(modelBuilder);
        return modelBuilder.build();
    }

    /**
     * 发布的电台
     */
    private static void buildEntityRadioBean(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("RadioBean");
        // The last property id and uid repeat those of downloadLength, property 24, which is the
        // highest for this entity, so a new property would take 25.
        entityBuilder.id(1, 461517398386626340L).lastPropertyId(24, 4185237620378857514L);
        // The Long _id carries the ID flag and serves as the object's key in the store.
        entityBuilder.property("_id", PropertyType.Long).id(1, 2176374312829630114L)
                .flags(PropertyFlags.ID);
        entityBuilder.property("id", PropertyType.String).id(2, 2022187694612155674L);
        entityBuilder.property("name", PropertyType.String).id(3, 8527953730232346350L);
        entityBuilder.property("logo", PropertyType.String).id(4, 84643530455014977L);
        entityBuilder.property("detail", PropertyType.String).id(5, 1427435603200002027L);
        entityBuilder.property("playcount", PropertyType.String).id(6, 1740322448011432766L);
        entityBuilder.property("commentcount", PropertyType.String)
                .id(7, 6880464653307945539L);
        entityBuilder.property("likecount", PropertyType.String).id(8, 1497282582081937290L);
        entityBuilder.property("ctime", PropertyType.String).id(9, 9083622477371534209L);
        entityBuilder.property("userid", PropertyType.String).id(10, 7752373157669971371L);
        entityBuilder.property("albumid", PropertyType.String).id(11, 7508507201265991310L);
        entityBuilder.property("recordid", PropertyType.String).id(12, 1943068876500685362L);
        entityBuilder.property("status", PropertyType.String).id(13, 3105416103859186814L);
        entityBuilder.property("radioalbumid", PropertyType.String).id(14, 4744551720470468938L);
        entityBuilder.property("type", PropertyType.String).id(15, 1049449015851584821L);
        entityBuilder.property("voicesize", PropertyType.String).id(16, 4401079494390114709L);
        entityBuilder.property("voiceduration", PropertyType.String).id(17, 7902191123854684103L);
        entityBuilder.property("voicepath", PropertyType.String).id(18, 3779737922644565384L);
        entityBuilder.property("albumname", PropertyType.String).id(19, 690478809624195726L);
        entityBuilder.property("albumLogo", PropertyType.String).id(20, 1358381098116569665L);
        entityBuilder.property("albumPlayCount", PropertyType.String).id(21, 8022661309236307151L);
        entityBuilder.property("albumDetial", PropertyType.String).id(22, 4499804153912166221L);
        // This is one of only two RadioBean properties, with downloadLength, that are flagged
        // NOT_NULL; the String properties carry no flag and may be null.
        entityBuilder.property("downloadStadus", PropertyType.Int).id(23, 9021326792758240820L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("downloadLength", PropertyType.Long).id(24, 4185237620378857514L)
                .flags(PropertyFlags.NOT_NULL);
        // entityDone closes this entity, so the next modelBuilder.entity call in getModel starts a
        // fresh one.
        entityBuilder.entityDone();
    }

    /**
     * 添加的背景音乐
     */
    private static void buildEntityBackgrundMusicBean(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder builder = modelBuilder.entity("BackgrundMusicBean");
        // Entity id 2 and property ids 1 to 4 match BackgrundMusicBean_, and the last property id
        // 4 belongs to size.
        builder.id(2, 2251956494433037241L).lastPropertyId(4, 2524004089417480143L);
        builder.property("_id", PropertyType.Long).id(1, 5144109420605046166L)
                .flags(PropertyFlags.ID);
        builder.property("url", PropertyType.String).id(2, 2640425634607189132L);
        builder.property("name", PropertyType.String).id(3, 4460307394564249678L);
        // size is NOT_NULL, in line with its Long.TYPE property in BackgrundMusicBean_ and with
        // the cursor writing getSize() without a null check.
        builder.property("size", PropertyType.Long).id(4, 2524004089417480143L)
                .flags(PropertyFlags.NOT_NULL);
        builder.entityDone();
    }

    /**
     * 草稿箱
     */
    private static void buildEntityRadioDraftBean(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("RadioDraftBean");
        // Entity id 3 with this uid is the pair getModel records as the last entity id.
        entityBuilder.id(3, 1854084853866169605L).lastPropertyId(13, 5874630036553272659L);
        entityBuilder.property("_id", PropertyType.Long).id(1, 6505786648018008689L)
                .flags(PropertyFlags.ID);
        entityBuilder.property("imgPath", PropertyType.String).id(2, 4672620201051401293L);
        entityBuilder.property("radioPath", PropertyType.String).id(3, 8514781661728289140L);
        entityBuilder.property("radioName", PropertyType.String).id(4, 4264186355771291231L);
        entityBuilder.property("radioSize", PropertyType.String).id(5, 6252498392614470933L);
        entityBuilder.property("radioDuration", PropertyType.String).id(6, 8266494606687334204L);
        entityBuilder.property("radioInfoContent", PropertyType.String)
                .id(7, 5096074434344838069L);
        entityBuilder.property("albumId", PropertyType.String).id(8, 2767665913026359759L);
        entityBuilder.property("albumName", PropertyType.String).id(9, 5321982046839543543L);
        // createTime is the only property of this entity flagged NOT_NULL besides the id.
        entityBuilder.property("createTime", PropertyType.Long).id(10, 1736197224166459001L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("radioAlbumTypeId", PropertyType.String)
                .id(11, 1402336924512405500L);
        entityBuilder.property("radioAlbumTypeName", PropertyType.String)
                .id(12, 6250162982552732448L);
        entityBuilder.property("radioAlbumTypeEngName", PropertyType.String)
                .id(13, 5874630036553272659L);
        entityBuilder.entityDone();
    }

}
