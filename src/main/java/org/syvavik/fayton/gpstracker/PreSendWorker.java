/*
 * Runs on its own thread to drive sending. It sets S_Sender.enabled, starts SendWorker threads one
 * at a time and waits for each to finish, then clears S_Sender.running on exit. The loop runs only
 * while count is 0 or 1, so at most two SendWorker threads start per run.
 * TS_BR_Sender.senderThread must already hold a Thread, because isAlive is called on it directly.
 */
package org.syvavik.fayton.gpstracker;

import android.content.Context;

import org.syvavik.fayton.log.Logger;

public class PreSendWorker implements Runnable {
    final TS_BR_Sender sender;
    Context context;

    public PreSendWorker(TS_BR_Sender tS_BR_Sender, Context cont) {
        sender = tS_BR_Sender;
        context = cont;
    }

    public void run() {
        Logger.logDebug("MYsenderService", "!!!!!!!!!!!!!!!!!!!!Погнали ");

        Logger.logTrace("MysendedToActivity", "preSendThread");
        CacheManager manager = new CacheManager(context);
        S_Sender.enabled = true;
        int count = 0;

        Logger.logDebug("MYsenderService", "---------------------Погнали ");
        // preCache comes last in the condition, so it is called only when the other checks pass,
        // and again on each pass.
        while (count <= 1 && S_Sender.enabled &&
                !TS_BR_Sender.stopRequested && manager.preCache()) {
            Logger.logDebug("MYsenderService", "++++++++++++++++Погнали ");
            // A sender thread that is still running is not replaced or counted; the loop below
            // just waits for it.
            if (!TS_BR_Sender.senderThread.isAlive()) {
                Logger.logDebug("MYsenderService", "Погнали " + count);
                TS_BR_Sender.senderThread = new Thread(new SendWorker(sender, context));
                TS_BR_Sender.senderThread.start();
                count++;
                Logger.logDebug("MYsenderService", "В цикле: в фоновом режиме нет отправки данных. " +
                        "Запускаем отправку данных.");
            }

            while (TS_BR_Sender.senderThread.isAlive()) {  // ждем окончания отправки
                try {
                    // The join wakes every five seconds to log the thread state. There is no
                    // overall limit on the wait, and an interrupt is only logged before the wait
                    // resumes.
                    TS_BR_Sender.senderThread.join(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Logger.logError("MYsenderService", "TS_BR_Sender_Thread_Handler" + e);
                } catch (Exception ex) {
                    Logger.logError("MYsenderService", "Ошибка: TS_BR_Sender_Thread_Handler" + ex);
                }

                Logger.logDebug("MYsenderService", "В цикле: в фоновом режиме идет отправка данных. " +
                        "Спим. " + TS_BR_Sender.senderThread.getState());
            }
        }
        S_Sender.running = false;
        Logger.logDebug("MYsenderService", "Отправок сделано: " + (count - 1));
        Logger.logDebug("MYsenderService", "Вышли из ресивера");
    }
}
