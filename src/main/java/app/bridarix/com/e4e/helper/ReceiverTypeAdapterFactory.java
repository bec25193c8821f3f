/*
 * Gson factory that answers only for the Receivable type and returns null for any other, so Gson
 * asks its other factories. Reading buffers each item into a tree, checks one key, and hands the
 * tree to the Permission or Notifications adapter. Writing picks the adapter by runtime class.
 */
package app.bridarix.com.e4e.helper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.bridarix.com.e4e.interfaces.Receivable;
import app.bridarix.com.e4e.models.notification.Notifications;
import app.bridarix.com.e4e.models.permission.Permission;

/**
 * Reads a feed item as a Permission when it carries a permission note receiver, else as a
 * Notifications.
 */
public class ReceiverTypeAdapterFactory implements TypeAdapterFactory {
    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // Exact match: only values declared as Receivable come here, not fields typed
        // Notifications or Permission.
        if (type.getRawType() != Receivable.class) {
            return null;
        }
        TypeAdapter<JsonElement> json = gson.getAdapter(JsonElement.class);
        // getDelegateAdapter skips this factory, so each concrete class gets Gson's own adapter
        // instead of looping back here.
        TypeAdapter<Notifications> notification = gson.getDelegateAdapter(this, TypeToken.get(Notifications.class));
        TypeAdapter<Permission> permission = gson.getDelegateAdapter(this, TypeToken.get(Permission.class));
        // nullSafe reads a JSON null as null and writes null without reaching either branch.
        return (TypeAdapter<T>) new TypeAdapter<Receivable>() {
            @Override
            public void write(JsonWriter out, Receivable value) throws IOException {
                if (value instanceof Permission) {
                    permission.write(out, (Permission) value);
                } else {
                    notification.write(out, (Notifications) value);
                }
            }

            @Override
            public Receivable read(JsonReader in) throws IOException {
                // The whole item is read first so its keys can be checked before a type is chosen.
                JsonElement item = json.read(in);
                // An object with a "permissionNoteReceiver" key becomes a Permission; one without
                // it, or any non-object element, goes to Notifications.
                if (item.isJsonObject() && item.getAsJsonObject().has("permissionNoteReceiver")) {
                    return permission.fromJsonTree(item);
                }
                return notification.fromJsonTree(item);
            }
        }.nullSafe();
    }
}
