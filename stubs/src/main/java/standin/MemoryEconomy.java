// Stand-in for an economy plug-in behind Vault: balances kept in memory, by player name.
package standin;

import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;
import org.bukkit.OfflinePlayer;

public class MemoryEconomy implements Economy {
    private final Map<String, Double> balances = new HashMap<>();

    public double getBalance(String name) { return balances.getOrDefault(name.toLowerCase(), 0.0); }
    public void setBalance(String name, double balance) { balances.put(name.toLowerCase(), balance); }

    @Override
    public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
        boolean success = getBalance(player.getName()) >= amount;
        if (success) {
            setBalance(player.getName(), getBalance(player.getName()) - amount);
        }
        return new EconomyResponse(success);
    }

    @Override
    public EconomyResponse depositPlayer(OfflinePlayer player, double amount) {
        setBalance(player.getName(), getBalance(player.getName()) + amount);
        return new EconomyResponse(true);
    }
}
