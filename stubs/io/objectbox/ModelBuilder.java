// Stand-in for ObjectBox 2.9's ModelBuilder, called by the generated MyObjectBox. build() returns
// the model as UTF-8 text, one line per entity ("entity <name> <id>") and property
// ("property <name> <id> <type> <flags>"); BoxStore checks the registered entities against it.
package io.objectbox;

import java.nio.charset.StandardCharsets;

/**
 * Each uid argument here is ignored, and the lastEntityId, lastIndexId and lastRelationId lines
 * keep only the id. ObjectBox's ModelBuilder records every id together with its uid in the binary
 * model it builds.
 */
public class ModelBuilder {

    private final StringBuilder mText = new StringBuilder();

    public ModelBuilder lastEntityId(int id, long uid) {
        mText.append("lastEntityId ").append(id).append('\n');
        return this;
    }

    public ModelBuilder lastIndexId(int id, long uid) {
        mText.append("lastIndexId ").append(id).append('\n');
        return this;
    }

    public ModelBuilder lastRelationId(int id, long uid) {
        mText.append("lastRelationId ").append(id).append('\n');
        return this;
    }

    public EntityBuilder entity(String name) {
        return new EntityBuilder(name);
    }

    public byte[] build() {
        return mText.toString().getBytes(StandardCharsets.UTF_8);
    }

    public class EntityBuilder {
        private final String name;
        private final StringBuilder properties = new StringBuilder();
        private int id;
        private PropertyBuilder current;

        EntityBuilder(String name) {
            this.name = name;
        }

        public EntityBuilder id(int id, long uid) {
            this.id = id;
            return this;
        }

        /**
         * Both arguments are dropped in this stub, whereas ObjectBox stores the entity's last
         * property id and uid in the model.
         */
        public EntityBuilder lastPropertyId(int id, long uid) {
            return this;
        }

        public PropertyBuilder property(String name, int type) {
            finishProperty();
            current = new PropertyBuilder(name, type);
            return current;
        }

        public ModelBuilder entityDone() {
            finishProperty();
            mText.append("entity ").append(name).append(' ').append(id).append('\n').append(properties);
            return ModelBuilder.this;
        }

        private void finishProperty() {
            if (current != null) {
                properties.append("property ").append(current.name).append(' ').append(current.id).append(' ')
                        .append(current.type).append(' ').append(current.flags).append('\n');
                current = null;
            }
        }
    }

    public class PropertyBuilder {
        private final String name;
        private final int type;
        private int id;
        private int flags;

        PropertyBuilder(String name, int type) {
            this.name = name;
            this.type = type;
        }

        public PropertyBuilder id(int id, long uid) {
            this.id = id;
            return this;
        }

        public PropertyBuilder flags(int flags) {
            this.flags = flags;
            return this;
        }
    }
}
