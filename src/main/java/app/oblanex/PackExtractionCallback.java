/*
 * Callback contract for pack work, covering session status reads and writes, promotion notices,
 * pack removal, session cancellation and stopping.
 */
package app.oblanex;

import java.util.List;
import java.util.Map;

public interface PackExtractionCallback {
  void stop();
  void notifyPackPromoted(int sessionId, String packName);
  PackTask getPackStatus(int sessionId, String packName, String extractionPath, int status);
  void setPackStatus(int sessionId, String packName, String extractionPath, int status);
  PackTask fetchPackStates(Map packStates);
  void removePacks(List packNames);
  void cancelSession(int sessionId);
}
