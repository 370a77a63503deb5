/*
 * Backend stand-in (start and tests only): hands out the blob service's account in the Azure
 * settings. The blob service here is Azurite on this machine (setting backend.blobEndpoint); its
 * endpoint rides in the account name, since the app builds its connection string from the name and
 * key alone. The containers the settings name are created in it, as the real account has them.
 */
package com.fensatec.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.microsoft.azure.storage.CloudStorageAccount;
import com.microsoft.azure.storage.RetryNoRetry;
import com.microsoft.azure.storage.blob.CloudBlobClient;

import java.util.Map;

final class BlobService {

    static final String ENDPOINT = System.getProperty("backend.blobEndpoint", "http://127.0.0.1:10000/devstoreaccount1");

    private BlobService() {
    }

    static JsonArray settings(JsonArray rows) {
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            String name = row.get("azure_AccountName").getAsString() + ";BlobEndpoint=" + ENDPOINT;
            row.addProperty("azure_AccountName", name);
            row.addProperty("azure_ServerUrl", ENDPOINT + "/");
            try {
                CloudBlobClient client = CloudStorageAccount.parse("DefaultEndpointsProtocol=http;AccountName=" + name
                        + ";AccountKey=" + row.get("azure_AccountKey").getAsString()).createCloudBlobClient();
                client.getDefaultRequestOptions().setRetryPolicyFactory(new RetryNoRetry());
                for (Map.Entry<String, JsonElement> f : row.entrySet()) {
                    if (f.getKey().startsWith("t2")) {
                        client.getContainerReference(f.getValue().getAsString()).createIfNotExists();
                    }
                }
            } catch (Exception ex) {
                // without the blob service the settings still go out; uploads then fail as in the app
                System.out.println("blob service not reachable at " + ENDPOINT + ": " + ex);
            }
            out.add(row);
        }
        return out;
    }
}
