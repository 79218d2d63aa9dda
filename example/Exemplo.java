import br.com.app.client.pedido.ItemEntity;
import br.com.app.client.pedido.LoteEntity;
import br.com.app.client.pedido.PedidoEntity;
import br.com.app.client.pedido.PedidoService;
import br.com.app.client.pedido.StatusType;
import br.com.pelveria.host.Host;
import br.com.pelveria.model.MultiTenant;

/**
 * The example application at work in the tests' host: an order with an item and its lot inserted
 * through the generated PedidoService, then found again by its id.
 */
public class Exemplo {

	public static void main(String[] args) throws Exception {
		final Host host = Host.get();
		MultiTenant.getInstance().set(1L);
		final PedidoService pedidos = host.bean(PedidoService.class);

		final PedidoEntity pedido = new PedidoEntity(null, 1L, "Primeiro pedido", StatusType.SAMPLE1);
		final ItemEntity item = new ItemEntity();
		item.setPedido(pedido);
		item.setProduto("Parafuso");
		pedido.addListaItem(item);
		final LoteEntity lote = new LoteEntity();
		lote.setItem(item);
		lote.setCodigo("L1");
		item.addListaLote(lote);
		host.transaction(() -> {
			pedidos.insert(pedido);
			return null;
		});

		System.out.println(host.transaction(() -> {
			final PedidoEntity encontrado = pedidos.loadCrud(pedido.getId());
			final ItemEntity itemEncontrado = encontrado.getListaItem().iterator().next();
			return "Found pedido " + encontrado.getNumero() + " " + encontrado.getDescricao() + ", item "
					+ itemEncontrado.getProduto() + ", lote " + itemEncontrado.getListaLote().iterator().next().getCodigo();
		}));
	}
}
