/*
 * Maps the FooterElement model onto a Realm table: the static block declares the table schema, a_2
 * holds the column keys looked up by field name, and each instance reads and writes its fields
 * straight through to one row. z7 binds an instance by taking realm, row, column keys and flags
 * from the shared context in BaseRealm.o, so that context must be filled before a proxy is created
 * and bound. De copies a FooterElement into a Realm: it either finds the row by id and updates it,
 * or builds a new row, then wraps the row in a proxy and records it in cacheObjects. equals and
 * hashCode identify an object by realm path, table name and object key.
 */
package io.realm;

import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import model.FooterElement;

/**
 * Fields q and r stay null until z7 runs, and every accessor, equals and hashCode dereferences
 * them, so an instance must be bound before any of these is called.
 */
public class m3_2 extends FooterElement
    implements qa.j_2 {

    // Expected schema of the "FooterElement" table
    public static final OsObjectSchemaInfo s;

    // Column keys
    public m3_2.a_2 q;
    // Proxy state
    public ProxyState<FooterElement> r;

    static {
        // The 10 here matches the ten b(...) calls below and the 10 passed to the a_2 super
        // constructor; adding a column means changing all three counts and adding a key field to
        // a_2 and to its copy method.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "FooterElement", false, 10, 0);
        // id is the only column declared with the first flag set, and its key (e) is the column De
        // searches when it looks for an existing row.
        builder.b("", "id", RealmFieldType.STRING, true, false, false);
        builder.b("", "applicationId", RealmFieldType.STRING, false, false, false);
        builder.b("", "applicationVersionId", RealmFieldType.STRING, false, false, false);
        builder.b("", "bodyHtml", RealmFieldType.STRING, false, false, false);
        builder.b("", "createDate", RealmFieldType.DATE, false, false, false);
        builder.b("", "link", RealmFieldType.STRING, false, false, false);
        builder.b("", "shopifyPageId", RealmFieldType.INTEGER, false, false, false);
        builder.b("", "title", RealmFieldType.STRING, false, false, false);
        builder.b("", "updateDate", RealmFieldType.DATE, false, false, false);
        builder.b("", "active", RealmFieldType.BOOLEAN, false, false, false);
        s = builder.d();
    }

    /**
     * Holds one column key per field, resolved at runtime against the live FooterElement schema;
     * accessors use these keys rather than fixed positions.
     */
    public static final class a_2 extends qa.c_2 {

        public long e; // id
        public long f; // applicationId
        public long g; // applicationVersionId
        public long h; // bodyHtml
        public long i; // createDate
        public long j; // link
        public long k; // shopifyPageId
        public long l; // title
        public long m; // updateDate
        public long n; // active

        /**
         * Each key is matched by column name, so the order of the assignments is free, but each
         * field must be paired with the right name because the accessors read the fields directly.
         */
        public a_2(OsSchemaInfo schemaInfo) {
            super(10, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("FooterElement");
            this.e = a("id", "id", objectSchemaInfo);
            this.f = a("applicationId", "applicationId", objectSchemaInfo);
            this.g = a("applicationVersionId", "applicationVersionId", objectSchemaInfo);
            this.h = a("bodyHtml", "bodyHtml", objectSchemaInfo);
            this.i = a("createDate", "createDate", objectSchemaInfo);
            this.j = a("link", "link", objectSchemaInfo);
            this.k = a("shopifyPageId", "shopifyPageId", objectSchemaInfo);
            this.l = a("title", "title", objectSchemaInfo);
            this.m = a("updateDate", "updateDate", objectSchemaInfo);
            this.n = a("active", "active", objectSchemaInfo);
        }

        /**
         * Both arguments are cast to a_2, so passing any other qa.c_2 subclass throws
         * ClassCastException; a key field added to a_2 must also be copied here or dst keeps its
         * stale value.
         */
        @Override
        public final void b(qa.c_2 rawSrc, qa.c_2 rawDst) {
            final a_2 src = (a_2) rawSrc;
            final a_2 dst = (a_2) rawDst;
            dst.e = src.e;
            dst.f = src.f;
            dst.g = src.g;
            dst.h = src.h;
            dst.i = src.i;
            dst.j = src.j;
            dst.k = src.k;
            dst.l = src.l;
            dst.m = src.m;
            dst.n = src.n;
        }
    }

    public m3_2() {
        r.b();
    }

    @SuppressWarnings("cast")
    @Override
    public void z7() {
        // A second call keeps the existing state instead of rereading the shared context, which
        // may by then describe a different row.
        if (this.r != null) {
            return;
        }
        // The context must already hold realm, row, column keys and two flags; De fills all five
        // before each new m3_2() and clears them afterwards.
        final BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.o.get();
        this.q = (a_2) context.c;
        this.r = new ProxyState<FooterElement>(this);
        this.r.d = context.a;
        this.r.c = context.b;
        // r.e decides whether setters write while r.b is set; De always passes false here, so such
        // writes are skipped on proxies it creates.
        this.r.e = context.d;
        this.r.f = context.e;
    }

    @Override
    public ProxyState<?> Gb() {
        return r;
    }

    /**
     * Returns a proxy for object in realm, reusing the object itself, a cached copy, or a new or
     * updated row. When cache is true and a row with the same id exists, that row is overwritten
     * with all ten field values; when cache is false or no row matches, a new row is built.
     * cacheObjects maps each source object to its proxy so repeated sources in one copy resolve to
     * a single row; cache2 is passed unchanged to each OsObjectBuilder.
     */
    public static FooterElement De(Realm realm, a_2 columnInfo, FooterElement object, boolean cache, Map<RealmModel, qa.j_2> cacheObjects, Set<ImportFlag> cache2) {
        boolean isReturnVal = cache;
        if (object instanceof qa.j_2) {
            // The early return applies only to proxies for which RealmObject.Be reports false and
            // that already have a realm.
            if (!RealmObject.Be(object)) {
                qa.j_2 result = (qa.j_2) object;
                if (result.Gb().d != null) {
                    BaseRealm realm2 = result.Gb().d;
                    // An object whose realm has a different h from the target realm cannot be used
                    // here and fails with IllegalArgumentException rather than being copied.
                    if (realm2.h != realm.h) {
                        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    }
                    // If the object already lives in a realm with the same path, it is returned as
                    // is with no copy and no cache entry.
                    if (realm2.i.c.equals(realm.i.c)) {
                        return object;
                    }
                }
            }
        }
        BaseRealm.RealmObjectContext realmObjectContext = (BaseRealm.RealmObjectContext) BaseRealm.o.get();
        // Consulted before any lookup so a source object met earlier in the same copy maps to the
        // proxy already made for it.
        qa.j_2 cachedRealmObject = cacheObjects.get(object);
        if (cachedRealmObject != null) {
            return (FooterElement) cachedRealmObject;
        }
        UncheckedRow row = null;
        FooterElement realmObject = null;
        if (isReturnVal) {
            // Look up an existing row by primary key
            Table table = realm.p.g(FooterElement.class);
            long pkColumnIndex = columnInfo.e;
            // Example: with cache true and id "abc" absent, j returns -1, isReturnVal turns false,
            // and control falls through to the insert branch below.
            String value = object.a();
            long objKey;
            if (value == null) {
                // A null id is looked up through table.i, so one row with a null id can still be
                // found and updated.
                objKey = table.i(pkColumnIndex);
            } else {
                objKey = table.j(pkColumnIndex, value);
            }
            if (objKey == -1L) {
                isReturnVal = false;
            } else {
                try {
                    row = table.t(objKey);
                    java.util.List<String> milestoneKeys = Collections.emptyList();
                    realmObjectContext.a = realm;
                    realmObjectContext.b = row;
                    realmObjectContext.c = columnInfo;
                    realmObjectContext.d = false;
                    realmObjectContext.e = milestoneKeys;
                    realmObject = new m3_2();
                    ((Map) cacheObjects).put(object, realmObject);
                } finally {
                    // Runs even if t or the constructor throws, so the shared context never keeps
                    // this row for the next proxy built on this thread.
                    realmObjectContext.a();
                }
            }
        }

        if (isReturnVal) {
            Table table = realm.p.g(FooterElement.class);
            OsObjectBuilder builder = new OsObjectBuilder(table, cache2);

            // Add all non-"object reference" fields
            builder.K(columnInfo.e, object.a());
            builder.K(columnInfo.f, object.q());
            builder.K(columnInfo.g, object.I());
            builder.K(columnInfo.h, object.J());
            builder.d(columnInfo.i, object.i());
            builder.K(columnInfo.j, object.S());
            builder.u(columnInfo.k, object.k1());
            builder.K(columnInfo.l, object.c());
            builder.d(columnInfo.m, object.j());
            builder.c(columnInfo.n, object.l());

            // Update the existing row in place
            builder.P();
        } else {
            // Repeats the cache lookup just before a row is created, so a source already mapped
            // gets its cached proxy and no second row.
            qa.j_2 cachedRealmObject2 = cacheObjects.get(object);
            if (cachedRealmObject2 != null) {
                return (FooterElement) cachedRealmObject2;
            }

            Table table = realm.p.g(FooterElement.class);
            OsObjectBuilder builder = new OsObjectBuilder(table, cache2);
            builder.K(columnInfo.e, object.a());
            builder.K(columnInfo.f, object.q());
            builder.K(columnInfo.g, object.I());
            builder.K(columnInfo.h, object.J());
            builder.d(columnInfo.i, object.i());
            builder.K(columnInfo.j, object.S());
            builder.u(columnInfo.k, object.k1());
            builder.K(columnInfo.l, object.c());
            builder.d(columnInfo.m, object.j());
            builder.c(columnInfo.n, object.l());
            // N creates the row from the values added above and returns it for binding to the new
            // proxy.
            row = builder.N();

            final BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.o.get();
            RealmSchema realmSchema = realm.p;
            // Called before realmSchema.g is read, which then supplies the FooterElement column
            // keys used for the new proxy.
            realmSchema.a();
            final qa.c_2 columnInfoz = realmSchema.g.a(FooterElement.class);
            java.util.List<String> excludeFields = Collections.emptyList();
            objectContext.a = realm;
            objectContext.b = row;
            objectContext.c = columnInfoz;
            objectContext.d = false;
            objectContext.e = excludeFields;
            realmObject = new m3_2();
            // Cleared right after construction so the context does not carry this row into a later
            // proxy.
            objectContext.a();
            ((Map) cacheObjects).put(object, realmObject);
        }

        return realmObject;
    }

    @Override
    public String a() {
        // Each getter runs r.d.d() on the owning realm before touching the row.
        r.d.d();
        return r.c.getString(q.e);
    }

    @Override
    public void b(String value) {
        // When r.b is false the call throws with the realm and message below; when r.b is true the
        // call does nothing, so the id is never written through this setter.
        if (!r.b) {
            throw android.support.v4.media.b_2.a(r.d, "Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @Override
    public String q() {
        r.d.d();
        return r.c.getString(q.f);
    }

    @Override
    public void r(String value) {
        // Every nullable setter follows this pattern: while r.b is set it writes through the Table
        // by object key with a trailing true flag, and only if r.e allows it; otherwise it checks
        // the realm and writes through the row.
        if (r.b) {
            if (!r.e) {
                return;
            }
            qa.l_2 row = r.c;
            if (value == null) {
                row.getTable().I(q.f, row.getObjectKey(), true);
            } else {
                row.getTable().J(q.f, row.getObjectKey(), value, true);
            }
        } else {
            // Outside the r.b case the realm check comes first, as in the getters, so a rejected
            // write leaves the row unchanged.
            r.d.d();
            if (value == null) {
                r.c.setNull(q.f);
            } else {
                r.c.setString(q.f, value);
            }
        }
    }

    @Override
    public String I() {
        r.d.d();
        return r.c.getString(q.g);
    }

    @Override
    public void H(String value) {
        if (r.b) {
            if (!r.e) {
                return;
            }
            qa.l_2 row = r.c;
            if (value == null) {
                row.getTable().I(q.g, row.getObjectKey(), true);
            } else {
                row.getTable().J(q.g, row.getObjectKey(), value, true);
            }
        } else {
            r.d.d();
            if (value == null) {
                r.c.setNull(q.g);
            } else {
                r.c.setString(q.g, value);
            }
        }
    }

    @Override
    public String J() {
        r.d.d();
        return r.c.getString(q.h);
    }

    @Override
    public void c0(String value) {
        if (r.b) {
            if (!r.e) {
                return;
            }
            qa.l_2 row = r.c;
            if (value == null) {
                row.getTable().I(q.h, row.getObjectKey(), true);
            } else {
                row.getTable().J(q.h, row.getObjectKey(), value, true);
            }
        } else {
            r.d.d();
            if (value == null) {
                r.c.setNull(q.h);
            } else {
                r.c.setString(q.h, value);
            }
        }
    }

    @Override
    public java.util.Date i() {
        r.d.d();
        // The isNull check comes first so an empty column gives null rather than a Date.
        if (r.c.isNull(q.i)) {
            return null;
        }
        return r.c.getDate(q.i);
    }

    @Override
    public void m(java.util.Date value) {
        if (r.b) {
            if (!r.e) {
                return;
            }
            qa.l_2 row = r.c;
            if (value == null) {
                row.getTable().I(q.i, row.getObjectKey(), true);
            } else {
                row.getTable().E(q.i, row.getObjectKey(), value, true);
            }
        } else {
            r.d.d();
            if (value == null) {
                r.c.setNull(q.i);
            } else {
                r.c.setDate(q.i, value);
            }
        }
    }

    @Override
    public String S() {
        r.d.d();
        return r.c.getString(q.j);
    }

    @Override
    public void T(String value) {
        if (r.b) {
            if (!r.e) {
                return;
            }
            qa.l_2 row = r.c;
            if (value == null) {
                row.getTable().I(q.j, row.getObjectKey(), true);
            } else {
                row.getTable().J(q.j, row.getObjectKey(), value, true);
            }
        } else {
            r.d.d();
            if (value == null) {
                r.c.setNull(q.j);
            } else {
                r.c.setString(q.j, value);
            }
        }
    }

    @Override
    public Long k1() {
        r.d.d();
        if (r.c.isNull(q.k)) {
            return null;
        }
        // getLong yields a primitive, so isNull must be checked first to return null for an empty
        // column instead of a number.
        return (long) r.c.getLong(q.k);
    }

    @Override
    public void o4(Long value) {
        if (r.b) {
            if (!r.e) {
                return;
            }
            qa.l_2 row = r.c;
            if (value == null) {
                row.getTable().I(q.k, row.getObjectKey(), true);
            } else {
                row.getTable().H(q.k, row.getObjectKey(), value, true);
            }
        } else {
            r.d.d();
            if (value == null) {
                r.c.setNull(q.k);
            } else {
                r.c.setLong(q.k, value);
            }
        }
    }

    @Override
    public String c() {
        r.d.d();
        return r.c.getString(q.l);
    }

    @Override
    public void d(String value) {
        if (r.b) {
            if (!r.e) {
                return;
            }
            qa.l_2 row = r.c;
            if (value == null) {
                row.getTable().I(q.l, row.getObjectKey(), true);
            } else {
                row.getTable().J(q.l, row.getObjectKey(), value, true);
            }
        } else {
            r.d.d();
            if (value == null) {
                r.c.setNull(q.l);
            } else {
                r.c.setString(q.l, value);
            }
        }
    }

    @Override
    public java.util.Date j() {
        r.d.d();
        if (r.c.isNull(q.m)) {
            return null;
        }
        return r.c.getDate(q.m);
    }

    @Override
    public void k(java.util.Date value) {
        if (r.b) {
            if (!r.e) {
                return;
            }
            qa.l_2 row = r.c;
            if (value == null) {
                row.getTable().I(q.m, row.getObjectKey(), true);
            } else {
                row.getTable().E(q.m, row.getObjectKey(), value, true);
            }
        } else {
            r.d.d();
            if (value == null) {
                r.c.setNull(q.m);
            } else {
                r.c.setDate(q.m, value);
            }
        }
    }

    @Override
    public Boolean l() {
        r.d.d();
        if (r.c.isNull(q.n)) {
            return null;
        }
        // Like shopifyPageId, the primitive from getBoolean is boxed only after isNull has ruled
        // out an empty column.
        return (boolean) r.c.getBoolean(q.n);
    }

    @Override
    public void o(Boolean value) {
        if (r.b) {
            if (!r.e) {
                return;
            }
            qa.l_2 row = r.c;
            if (value == null) {
                row.getTable().I(q.n, row.getObjectKey(), true);
            } else {
                row.getTable().D(q.n, row.getObjectKey(), value, true);
            }
        } else {
            r.d.d();
            if (value == null) {
                r.c.setNull(q.n);
            } else {
                r.c.setBoolean(q.n, value);
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact-class test means only two m3_2 proxies can be equal, never a plain
        // FooterElement.
        if (o == null || m3_2.class != o.getClass()) return false;

        m3_2 aFooterElement = (m3_2) o;

        BaseRealm otherRealm = aFooterElement.r.d;

        String path = r.d.i.c;
        String otherPath = otherRealm.i.c;
        // Two proxies are equal only if their realm paths match, D() agrees, both realms report
        // the same version, the table names match and the object keys match.
        if (path == null ? otherPath != null : !path.equals(otherPath)) return false;
        if (otherRealm.D() != r.d.D()) {
            return false;
        }
        // Equal keys in realms at different versions count as different objects.
        if (!otherRealm.k.getVersionID().equals(r.d.k.getVersionID())) {
            return false;
        }

        String tableName = r.c.getTable().r();
        String otherTableName = aFooterElement.r.c.getTable().r();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        // The object key is compared last, once realm and table are known to match, since a key is
        // meaningful only within one table.
        if (r.c.getObjectKey() != aFooterElement.r.c.getObjectKey()) return false;

        return true;
    }

    @Override
    public int hashCode() {
        String realmName = r.d.i.c;
        String tableName = r.c.getTable().r();
        long objKey = r.c.getObjectKey();

        // Combines path, table name and key with the 17/31 scheme; the version is left out, so
        // objects that are equal always hash alike. Example: objKey 0x100000002 folds to
        // 0x100000002 ^ 0x1 = 0x100000003, whose int cast is 3.
        int result = 17;
        result = 31 * result + (realmName != null ? realmName.hashCode() : 0);
        result = 31 * result + (tableName != null ? tableName.hashCode() : 0);
        result = 31 * result + (int) (objKey ^ (objKey >>> 32));
        return result;
    }
}
