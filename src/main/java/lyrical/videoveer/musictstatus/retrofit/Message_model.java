/*
 * Wraps one message string, held in the private field string.
 */
package lyrical.videoveer.musictstatus.retrofit;

public class Message_model {
    private String string;

    public Message_model(String message) {
        this.string = message;
    }
}
