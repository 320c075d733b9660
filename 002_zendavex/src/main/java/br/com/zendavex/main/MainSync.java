package br.com.zendavex.main;

import br.com.financeiro.infra.beans.ContaPadrao;
import br.com.financeiro.infra.beans.Natureza;
import br.com.financeiro.infra.beans.PlanoConta;
import br.com.financeiro.infra.beans.RegraTaxa;
import br.com.financeiro.infra.beans.TaxaParcelamento;
import br.com.financeiro.infra.beans.TituloFinanceiro;
import br.com.financeiro.infra.beans.enums.RegraBandeira;
import br.com.financeiro.infra.beans.enums.StatusFinanceiro;
import br.com.financeiro.infra.beans.enums.TipoFinanceiro;
import br.com.nfce.classes.beans.Crediario;
import br.com.nfce.classes.beans.Estoque;
import br.com.nfce.classes.beans.NFCE;
import br.com.nfce.classes.beans.NFCE_ITEM;
import br.com.nfce.classes.beans.ProdutoEstoque;
import br.com.nfce.classes.beans.financeiro.AdministradoraCartao;
import br.com.nfce.classes.beans.financeiro.FinalizadorOperacaoPDV;
import br.com.nfce.classes.biblioteca.Biblioteca;
import br.com.nfce.classes.dao.CrediarioDAO;
import br.com.nfce.classes.dao.NFCeDAO;
import br.com.nfce.classes.dao.NFCeItemDAO;
import br.com.nfce.classes.dao.ProdutoEstoqueDAO;
import br.com.nfce.classes.dao.financeiro.FinalizadorOperacaoPDVDAO;
import br.com.zendavex.dao.CaixaDAO;
import br.com.zendavex.dao.DomDAO;
import br.com.zendavex.enums.Operacao;
import br.com.zendavex.exceptions.SyncException;
import br.com.zendavex.model.FinalizadorTituloFinanceiro;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.DayOfWeek;
import java.time.LocalDateTime;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.core.config.Configurator;

public class MainSync {

  private static final int DINHEIRO = 1;
  private static final int DEBITO = 4;
  private static final int CREDITO = 3;

  private static final String CONTA_DINHEIRO = "7";
  private static final String CONTA_PIX = "54";
  private static final String CONTA_CREDITO = "4";
  private static final String CONTA_DEBITO = "23";
  private static final int NATUREZA_PADRAO = 1;
  private static final int PLANO_CONTA_PADRAO = 23;

  private static final Logger LOGGER = LogManager.getLogger(MainSync.class);

  private static final CaixaDAO caixaDAO = new CaixaDAO();
  private static final ProdutoEstoqueDAO produtoEstoqueDAO = new ProdutoEstoqueDAO();
  private static final NFCeItemDAO nfceItemDAO = new NFCeItemDAO();
  private static final NFCeDAO nfceDAO = new NFCeDAO();
  private static final DomDAO domDAO = new DomDAO();
  private static final CrediarioDAO creDAO = new CrediarioDAO();
  private static final FinalizadorOperacaoPDVDAO finalizadorOperacaoPDVDAO = new FinalizadorOperacaoPDVDAO();

  private static final TrayUtil trayUtil = new TrayUtil();

  public static void main(String[] args) throws InterruptedException {
    // The log configuration path is relative to the working directory.
    Configurator.initialize(null, "conf/log4j2.xml");
    boolean status = true;
    LOGGER.warn("Sincronização Gerente iniciada...");
    Thread.sleep(3000);

    while (status) {
      try {

        // Handlers call attRegistro only after success, so records left unmarked are read again on
        // the next poll.
        final List<DominiosSync> listaRegistro = caixaDAO.get("P");

        if (!listaRegistro.isEmpty()) {
          listaRegistro.forEach(dominiosSync -> {
            try {
              controleRegistro(dominiosSync);
            } catch (SyncException error) {
              buildMsgLogger(error);
            }
          });
        }

        Thread.sleep(30000);
      } catch (Exception error) {
        buildMsgLogger(error);
      }
    }
  }

  private static void buildMsgLogger(Exception error) {
    try {
      StringBuilder msgLogger = new StringBuilder();
      for (StackTraceElement stackTraceElement : error.getStackTrace()) {
        msgLogger.append(stackTraceElement.toString()).append("\n");
      }
      LOGGER.error("Erro ao sincronizar: " + msgLogger);
      trayUtil.setAlerta("Erro ao sincronizar registros (PDV > Gerente): Verifique o arquivo de log (/app/sync/logs)");
      // This pause also runs inside the per-record loop, so every failed record delays the rest of
      // the batch by 30 seconds.
      Thread.sleep(30000);
    } catch (InterruptedException ex) {
      // The interrupt is logged and the flag stays cleared, so the loop carries on. status is
      // never set to false, so the loop ends only with the process.
      LOGGER.error("InterruptedException: " + ex);
    }
  }

  private static boolean controleRegistro(final DominiosSync sync) throws SyncException {
    Operacao operacao = Operacao.getOperacao(sync.getOperacao());
    switch (operacao) {
      case INSERIR_NFCE:
        return inserirNFCe(sync);
      case ALTERAR_NFCE:
        return alterarNFCe(sync);
      case INSERIR_ITEM_NFCE:
        return inserirItem(sync);
      case ALTERAR_ITEM_NFCE:
        return alterarItem(sync);
      case INSERIR_CREDIARIO:
        return inserirCrediario(sync);
      case ALTERAR_ESTOQUE:
        return alterarProdutoEstoque(sync);
      case INSERIR_ESTOQUE:
        return inserirEstoque(sync);
      case INSERIR_FINALIZADOR_OPERACAO_PDV:
        return inserirFinalizadorOperacao(sync);
      case ALTERAR_FINALIZADOR_OPERACAO_PDV:
        return alterarFinalizadorOperacao(sync);
      case EXCLUIR_FINALIZADOR_OPERACAO_PDV:
        return excluirFinalizadorOperacao(sync);
      default:
        // Operations that are not handled return false, and the record is not marked.
        return false;
    }
  }

  private static boolean alterarProdutoEstoque(final DominiosSync sync) throws SyncException {
    ProdutoEstoque produtoEstoque = produtoEstoqueDAO.get(String.valueOf(sync.getRegistro()));
    if (domDAO.alterar(produtoEstoque)) {
      caixaDAO.attRegistro(sync.getCodigo());
      LOGGER.warn("Sincronizado produto estoque...");
      return true;
    }
    return false;
  }

  private static boolean inserirEstoque(final DominiosSync sync) throws SyncException {
    final Estoque estoque = produtoEstoqueDAO.getEstoque(sync.getRegistro());
    // This is the only handler that checks for a null record. A null is reported as a failure, and
    // the record is not marked.
    if (estoque != null && domDAO.inserir(estoque)) {
      caixaDAO.attRegistro(sync.getCodigo());
      LOGGER.warn("Sincronizado estoque...");
      return true;
    }
    return false;
  }

  private static boolean inserirCrediario(final DominiosSync sync) throws SyncException {
    final Crediario crediario = creDAO.get(String.valueOf(sync.getRegistro()));
    if (domDAO.inserir(crediario)) {
      caixaDAO.attRegistro(sync.getCodigo());
      LOGGER.warn("Sincronizado crediario...");
      return true;
    }
    return false;
  }

  private static boolean alterarItem(final DominiosSync sync) throws SyncException {
    NFCE_ITEM item_alterado = nfceItemDAO.get(String.valueOf(sync.getRegistro()));
    if (domDAO.alterar(item_alterado)) {
      caixaDAO.attRegistro(sync.getCodigo());
      LOGGER.warn("Sincronizado item alterado...");
      return true;
    }
    return false;
  }

  private static boolean inserirItem(final DominiosSync sync) throws SyncException {
    NFCE_ITEM item = nfceItemDAO.get(String.valueOf(sync.getRegistro()));
    if (domDAO.inserir(item)) {
      caixaDAO.attRegistro(sync.getCodigo());
      LOGGER.warn("Sincronizado item...");
      return true;
    }
    return false;
  }

  private static boolean alterarNFCe(final DominiosSync sync) throws SyncException {
    NFCE nfce_alterado = nfceDAO.get(String.valueOf(sync.getRegistro()));
    if (domDAO.alterar(nfce_alterado)) {
      caixaDAO.attRegistro(sync.getCodigo());
      LOGGER.warn("Sincronizado nfce alterado...");
      return true;
    }
    return false;
  }

  private static boolean inserirNFCe(final DominiosSync sync) throws SyncException {
    NFCE nfce = nfceDAO.get(String.valueOf(sync.getRegistro()));
    if (domDAO.inserir(nfce)) {
      caixaDAO.attRegistro(sync.getCodigo());
      LOGGER.warn("Sincronizado nfce...");
      return true;
    }
    return false;
  }

  private static boolean inserirFinalizadorOperacao(final DominiosSync sync) throws SyncException {
    final FinalizadorOperacaoPDV registro = finalizadorOperacaoPDVDAO.get(String.valueOf(sync.getRegistro()));
    // A return of 0 means the insert failed. The record is not marked, so nothing below runs.
    final int codigoRegistro = domDAO.inserir(registro);

    if (codigoRegistro == 0) {
      return false;
    }

    // The generated key is stored so that later writes linked to this registro use it.
    registro.setCodigo_finalizador_operacao_pdv(codigoRegistro);

    int codigo_finalizador = registro.getCodigo_finalizador();

    // The record is marked before titles are generated. An exception during generation therefore
    // leaves it marked, and it is not inserted again on the next poll.
    if (DINHEIRO == codigo_finalizador) {
      caixaDAO.attRegistro(sync.getCodigo());
      LOGGER.warn("Sincronizado Finalizador Operacao...");

      // Cash uses the full value as the installment, with no division and a zero fee. The dinheiro
      // flag makes its titles settled on the emission date.
      BigDecimal taxa = BigDecimal.ZERO;
      int prazo_entre_parcelas = 0;
      int numero_parcelas = registro.getParcela();
      BigDecimal valorTotal = registro.getValor();
      BigDecimal valorParcela = valorTotal;
      BigDecimal valorTaxa = taxa;

      ParamFinanceiroParcelamento paramFinanceiroParcelamento = new ParamFinanceiroParcelamento(registro.getCodigo_finalizador(),
          numero_parcelas, valorTaxa, taxa, valorParcela, prazo_entre_parcelas, registro, true);

      return gerarFinanceirosParcelamento(paramFinanceiroParcelamento);
    }

    final BigDecimal cem = new BigDecimal("100");

    final AdministradoraCartao administradoraCartao = registro.getCodigo_operadora_cartao();

    // A non-cash record without an administradora is marked, and no titles are generated.
    if (administradoraCartao == null) {
      caixaDAO.attRegistro(sync.getCodigo());
      LOGGER.warn("Sincronizado Finalizador Operacao Sem Administradora Cartão...");
      return true;
    }

    RegraTaxa regraTaxaByAdm = domDAO.getByAdministradora(administradoraCartao.getCodigo());

    if (regraTaxaByAdm == null) {
      return processarRegraTaxaCreditoDebito(sync, codigo_finalizador, administradoraCartao, registro, cem);
    }

    List<TaxaParcelamento> taxasParcelamento = domDAO.listarByRegraTaxa(regraTaxaByAdm);

    if (taxasParcelamento.isEmpty()) {
      caixaDAO.attRegistro(sync.getCodigo());
      LOGGER.warn("Sincronizado Finalizador Operacao Com Regra Específica...");
      return processarParcelamentoRegraTaxa(regraTaxaByAdm, administradoraCartao, registro, cem);
    }

    // Both bounds are inclusive. If ranges overlap, the first one in list order wins.
    TaxaParcelamento taxaParcelamentoRegra =
        taxasParcelamento.stream()
            .filter(taxa ->
                registro.getParcela() >= taxa.getIntervalo_parcela_inicial() &&
                    registro.getParcela() <= taxa.getIntervalo_parcela_final())
            .findFirst()
            .orElse(null);

    // When no range contains this installment count, the rule's base rate and the administradora's
    // dias_recebimento are used.
    if (taxaParcelamentoRegra == null) {
      caixaDAO.attRegistro(sync.getCodigo());
      LOGGER.warn("Sincronizado Finalizador Operacao Com Regra Específica Sem Taxa Parcelamento encontrada...");
      return processarParcelamentoRegraTaxa(regraTaxaByAdm, administradoraCartao, registro, cem);
    }

    return finalizarParcelamentoRegraTaxa(taxaParcelamentoRegra,
        regraTaxaByAdm,
        administradoraCartao,
        registro,
        cem, sync);
  }

  private static boolean processarRegraTaxaCreditoDebito(DominiosSync sync, int codigo_finalizador,
                                                         AdministradoraCartao administradoraCartao,
                                                         FinalizadorOperacaoPDV registro,
                                                         BigDecimal cem) throws SyncException {
    // Only codes 3 and 4 have a flag rule. Any other code goes straight to the general rule.
    RegraTaxa regraTaxaCreditoDebito =
        CREDITO == codigo_finalizador ? domDAO.getByRegraBandeira(RegraBandeira.CREDITO) :
            DEBITO == codigo_finalizador ? domDAO.getByRegraBandeira(RegraBandeira.DEBITO) : null;

    if (regraTaxaCreditoDebito == null) {
      return processarRegraTaxaGeral(sync, administradoraCartao, registro, cem);
    }

    List<TaxaParcelamento> taxasParcelamento = domDAO.listarByRegraTaxa(regraTaxaCreditoDebito);

    if (taxasParcelamento.isEmpty()) {
      caixaDAO.attRegistro(sync.getCodigo());
      LOGGER.warn("Sincronizado Finalizador Operacao Com Regra Credito/Debito...");
      return processarParcelamentoRegraTaxa(regraTaxaCreditoDebito, administradoraCartao, registro, cem);
    }

    TaxaParcelamento taxaParcelamentoRegra =
        taxasParcelamento.stream()
            .filter(taxa ->
                registro.getParcela() >= taxa.getIntervalo_parcela_inicial() &&
                    registro.getParcela() <= taxa.getIntervalo_parcela_final())
            .findFirst()
            .orElse(null);

    if (taxaParcelamentoRegra == null) {
      caixaDAO.attRegistro(sync.getCodigo());
      LOGGER.warn("Sincronizado Finalizador Operacao Com Credito/Debito Sem Taxa Parcelamento encontrada...");
      return processarParcelamentoRegraTaxa(regraTaxaCreditoDebito, administradoraCartao, registro, cem);
    }

    return finalizarParcelamentoRegraTaxa(taxaParcelamentoRegra,
        regraTaxaCreditoDebito,
        administradoraCartao,
        registro,
        cem, sync);
  }

  private static boolean processarRegraTaxaGeral(DominiosSync sync, AdministradoraCartao administradoraCartao,
                                                 FinalizadorOperacaoPDV registro,
                                                 BigDecimal cem) throws SyncException {
    RegraTaxa regraTaxaGeral = domDAO.getByRegraBandeira(RegraBandeira.TODOS);

    if (regraTaxaGeral == null) {
      return processarRegraTaxaPadrao(sync, administradoraCartao, registro, cem);
    }

    List<TaxaParcelamento> taxasParcelamento = domDAO.listarByRegraTaxa(regraTaxaGeral);

    if (taxasParcelamento.isEmpty()) {
      caixaDAO.attRegistro(sync.getCodigo());
      LOGGER.warn("Sincronizado Finalizador Operacao Com Regra Geral...");
      return processarParcelamentoRegraTaxa(regraTaxaGeral, administradoraCartao, registro, cem);
    }

    TaxaParcelamento taxaParcelamentoRegra =
        taxasParcelamento.stream()
            .filter(taxa ->
                registro.getParcela() >= taxa.getIntervalo_parcela_inicial() &&
                    registro.getParcela() <= taxa.getIntervalo_parcela_final())
            .findFirst()
            .orElse(null);

    if (taxaParcelamentoRegra == null) {
      caixaDAO.attRegistro(sync.getCodigo());
      LOGGER.warn("Sincronizado Finalizador Operacao Com Regra Geral Sem Taxa Parcelamento encontrada...");
      return processarParcelamentoRegraTaxa(regraTaxaGeral, administradoraCartao, registro, cem);
    }

    return finalizarParcelamentoRegraTaxa(taxaParcelamentoRegra,
        regraTaxaGeral,
        administradoraCartao,
        registro,
        cem, sync);
  }

  private static boolean processarRegraTaxaPadrao(DominiosSync sync, AdministradoraCartao administradoraCartao,
                                                  FinalizadorOperacaoPDV registro,
                                                  BigDecimal cem) throws SyncException {
    // A rule with a zero rate produces no fee. The term still comes from the administradora.
    RegraTaxa regraTaxaZerada = new RegraTaxa();
    regraTaxaZerada.setTaxa(BigDecimal.ZERO);

    caixaDAO.attRegistro(sync.getCodigo());
    LOGGER.warn("Sincronizado Finalizador Operacao Sem Regra Geral...");

    return processarParcelamentoRegraTaxa(regraTaxaZerada, administradoraCartao, registro, cem);
  }

  private static boolean finalizarParcelamentoRegraTaxa(TaxaParcelamento taxaParcelamentoRegra,
                                                        RegraTaxa regraTaxaByAdm,
                                                        AdministradoraCartao administradoraCartao,
                                                        FinalizadorOperacaoPDV registro,
                                                        BigDecimal cem, DominiosSync sync)
      throws SyncException {
    BigDecimal taxa_parcela = taxaParcelamentoRegra.getTaxa_parcela();
    int prazo_entre_parcelas = taxaParcelamentoRegra.getPrazo_entre_parcelas();

    // These values are overridden on the in-memory rule and administradora so that
    // processarParcelamentoRegraTaxa picks up the range's rate and term.
    regraTaxaByAdm.setTaxa(taxa_parcela);
    administradoraCartao.setDias_recebimento(prazo_entre_parcelas);

    // The result is ignored. This path marks the record and returns true even if no titles were
    // registered.
    processarParcelamentoRegraTaxa(regraTaxaByAdm, administradoraCartao, registro, cem);

    caixaDAO.attRegistro(sync.getCodigo());
    LOGGER.warn("Sincronizado Finalizador Operacao Com Regra Específica Com Regra Parcelamento...");

    return true;
  }

  private static boolean processarParcelamentoRegraTaxa(RegraTaxa regraTaxa, AdministradoraCartao administradoraCartao,
                                                        FinalizadorOperacaoPDV registro, BigDecimal cem)
      throws SyncException {
    BigDecimal taxa = regraTaxa.getTaxa();
    int prazo_entre_parcelas = administradoraCartao.getDias_recebimento();
    int numero_parcelas = registro.getParcela();
    BigDecimal valorTotal = registro.getValor();
    // Dividing with HALF_UP keeps the scale of valorTotal, so installments are rounded and may not
    // add back to the total. For example, 100.00 over 3 gives 33.33 each, which sums to 99.99. A
    // parcela of 0 throws ArithmeticException, which is not a SyncException, so it ends the whole
    // batch in main.
    BigDecimal valorParcela = valorTotal.divide(BigDecimal.valueOf(numero_parcelas), RoundingMode.HALF_UP);
    // taxa is a percentage of one installment, and the result keeps the scale of the product. For
    // example, 33.33 at 2.5 gives 83.325 / 100, which rounds to 0.833.
    BigDecimal valorTaxa = valorParcela.multiply(taxa).divide(cem, RoundingMode.HALF_UP);

    ParamFinanceiroParcelamento paramFinanceiroParcelamento =
        new ParamFinanceiroParcelamento(registro.getCodigo_finalizador(),
            numero_parcelas,
            valorTaxa,
            taxa,
            valorParcela,
            prazo_entre_parcelas, registro, false);

    return gerarFinanceirosParcelamento(paramFinanceiroParcelamento);
  }

  private static boolean gerarFinanceirosParcelamento(ParamFinanceiroParcelamento param) throws SyncException {
    boolean gerouFinanceiros = false;

    int codigo_finalizador = param.getCodigo_finalizador();

    ContaPadrao contaPadrao = getContaPadrao(codigo_finalizador);
    LocalDateTime dataVencimento = param.getFinalizadorOperacaoPDV().getData_emissao();
    for (int parcela = 1; parcela <= param.getNumero_parcelas(); parcela++) {
      // Each due date is built from the previous one, not from emission. For example, emission on
      // Friday 10 with a 30-day term gives due dates of the 10th of the next month, then the month
      // after, with weekend shifts accumulating.
      dataVencimento = getDataVencimento(dataVencimento, param.getPrazo_entre_parcelas());

      // FINANCEIRO SINTETICO
      TituloFinanceiro titulofinanceiro = new TituloFinanceiro();
      titulofinanceiro.setAcrescimo(BigDecimal.ZERO);
      titulofinanceiro.setDesconto(BigDecimal.ZERO);
      titulofinanceiro.setJuros(BigDecimal.ZERO);
      titulofinanceiro.setMulta(BigDecimal.ZERO);
      titulofinanceiro.setImposto(BigDecimal.ZERO);
      titulofinanceiro.setTaxa(param.getValor_total_taxa());
      titulofinanceiro.setValor_total_bruto(param.getValor_parcela());

      // VERIFICA SE EXISTE TITULO FINANCEIRO ORIGINAL
      // DE DINHEIRO.
      TituloFinanceiro tituloFinanceiroOriginal =
          domDAO.getValoresTituloFinalizadorDia(codigo_finalizador,
              param.getFinalizadorOperacaoPDV().getData_emissao(),
              param.isDinheiro() ? param.getFinalizadorOperacaoPDV().getData_emissao() : dataVencimento);
      // Cash titles are merged per finalizer and emission day. An existing one is updated with the
      // summed values instead of a new title being inserted. Non-cash installments are always
      // inserted.
      boolean isTituloOriginal = Biblioteca.verifica(tituloFinanceiroOriginal).isPresent();
      if (isTituloOriginal && param.isDinheiro()) {
        // Copying the existing codigo makes alterar update the existing title rather than creating
        // one.
        titulofinanceiro.setCodigo(tituloFinanceiroOriginal.getCodigo());
        titulofinanceiro.setAcrescimo(titulofinanceiro.getAcrescimo().add(tituloFinanceiroOriginal.getAcrescimo()));
        titulofinanceiro.setDesconto(titulofinanceiro.getDesconto().add(tituloFinanceiroOriginal.getDesconto()));
        titulofinanceiro.setJuros(titulofinanceiro.getJuros().add(tituloFinanceiroOriginal.getJuros()));
        titulofinanceiro.setMulta(titulofinanceiro.getMulta().add(tituloFinanceiroOriginal.getMulta()));
        titulofinanceiro.setImposto(titulofinanceiro.getImposto().add(tituloFinanceiroOriginal.getImposto()));
        titulofinanceiro.setTaxa(titulofinanceiro.getTaxa().add(tituloFinanceiroOriginal.getTaxa()));
        titulofinanceiro.setValor_total_bruto(titulofinanceiro.getValor_total_bruto().add(tituloFinanceiroOriginal.getValor_total_bruto()));
      }

      titulofinanceiro.setTipo_financeiro(TipoFinanceiro.RECEITA);
      titulofinanceiro.setStatus_financeiro(StatusFinanceiro.ABERTO);
      titulofinanceiro.setCodigo_conta_origem(contaPadrao.getCodigo_conta_origem());
      titulofinanceiro.setCodigo_conta_destino(contaPadrao.getCodigo_conta_destino());
      titulofinanceiro.setCodigo_plano_conta(new PlanoConta(PLANO_CONTA_PADRAO));
      titulofinanceiro.setCodigo_natureza(new Natureza(NATUREZA_PADRAO));
      titulofinanceiro.setData_emissao(param.getFinalizadorOperacaoPDV().getData_emissao());
      // Cash titles fall due on the emission date, and the computed date is used only for the
      // non-cash lookup above.
      titulofinanceiro.setData_vencimento(param.isDinheiro() ? param.getFinalizadorOperacaoPDV().getData_emissao() : dataVencimento);
      titulofinanceiro.setData_quitacao(null);
      // Label in the form "1 / 3".
      titulofinanceiro.setParcela(parcela + " / " + param.getNumero_parcelas());
      titulofinanceiro.setTitulo_automatico(true);
      titulofinanceiro.setTitulo_protegido(true);
      titulofinanceiro.setTitulo_caixa(true);

      // BUSCAR AQUI O VALOR LIQUIDO
      BigDecimal valor_liquido = titulofinanceiro.getValor_total_bruto()
          .add(titulofinanceiro.getAcrescimo())
          .add(titulofinanceiro.getJuros())
          .add(titulofinanceiro.getMulta())
          .add(titulofinanceiro.getImposto())
          .subtract(titulofinanceiro.getTaxa())
          .subtract(titulofinanceiro.getDesconto());

      titulofinanceiro.setValor_total_liquido(valor_liquido);

      // Cash titles are settled immediately for their full net value.
      if (param.isDinheiro()) {
        titulofinanceiro.setStatus_financeiro(StatusFinanceiro.CONCLUIDO);
        titulofinanceiro.setData_quitacao(param.getFinalizadorOperacaoPDV().getData_emissao());
        titulofinanceiro.setValor_quitacao(valor_liquido);
      }

      // CASO EXISTA TITULO ORIGINAL DE DINHEIRO,
      // APENAS REALIZA AS ALTERAÇÕES NECESSÁRIAS
      if (isTituloOriginal && param.isDinheiro()) {
        if (domDAO.alterar(titulofinanceiro, param.getFinalizadorOperacaoPDV())) {
          LOGGER.warn("Sincronizado Titulo financeiro alterado...");
          domDAO.alterarLancamento(titulofinanceiro);
          LOGGER.warn("Sincronizado Lançamento financeiro alterado...");
        }
      } else {
        // SE NÃO, PRECISA INSERI-LO NORMALMENTE
        int codigoFinanceiro = domDAO.inserir(titulofinanceiro, param.getFinalizadorOperacaoPDV());
        if (codigoFinanceiro != 0) {
          titulofinanceiro.setCodigo(codigoFinanceiro);
          LOGGER.warn("Sincronizado Titulo financeiro gerado...");
          if (param.isDinheiro()) {
            // A lançamento is created only for cash titles.
            domDAO.inserirLancamento(titulofinanceiro, param.getFinalizadorOperacaoPDV());
            LOGGER.warn("Sincronizado Lançamento financeiro gerado...");
          }
        }
      }

      // FINANCEIRO SINTETICO
      TituloFinanceiro finalizadorFinanceiroTotais = new TituloFinanceiro();
      finalizadorFinanceiroTotais.setAcrescimo(BigDecimal.ZERO);
      finalizadorFinanceiroTotais.setDesconto(BigDecimal.ZERO);
      finalizadorFinanceiroTotais.setJuros(BigDecimal.ZERO);
      finalizadorFinanceiroTotais.setMulta(BigDecimal.ZERO);
      finalizadorFinanceiroTotais.setImposto(BigDecimal.ZERO);
      finalizadorFinanceiroTotais.setTaxa(param.getValor_total_taxa());
      finalizadorFinanceiroTotais.setValor_total_bruto(param.getValor_parcela());
      // net = installment − fee. Unlike the title, this excludes any merged values.
      finalizadorFinanceiroTotais.setValor_total_liquido(param.getValor_parcela().subtract(param.getValor_total_taxa()));
      finalizadorFinanceiroTotais.setCodigo(titulofinanceiro.getCodigo());

      // REGISTRANDO NA TABELA FINALIZADOR_TITULO_FINANCEIRO
      if (domDAO.inserirFinalizadorTituloFinanceiro(finalizadorFinanceiroTotais, param.getFinalizadorOperacaoPDV(), param.getValor_percentual_taxa())) {
        LOGGER.warn("Registrado FINALIZADOR_TITULO_FINANCEIRO (CONTROLE DE TITULOS POR FINALIZADORA)... (Código Financeiro: " + titulofinanceiro.getCodigo() + ")");
        // One registered installment is enough to report success, so a partial failure across
        // installments still returns true.
        gerouFinanceiros = true;
      }
    }

    if (!gerouFinanceiros) {
      LOGGER.warn("A geração de financeiros falhou em algum ponto. ANALISE NECESSÁRIA!!!");
    }

    return gerouFinanceiros;
  }

  private static LocalDateTime getDataVencimento(LocalDateTime dataVencimento, int prazo) {

    while (dataVencimento.getDayOfWeek() == DayOfWeek.SATURDAY
        || dataVencimento.getDayOfWeek() == DayOfWeek.SUNDAY) {
      dataVencimento = dataVencimento.plusDays(1);
    }

    // A term of 30 or 31 days means one calendar month, so 31 Jan plus 30 gives 28/29 Feb instead
    // of early March. The weekend shift is applied before the term is added, so the returned date
    // can itself fall on a weekend. That date is only shifted when it seeds the next installment.
    return prazo == 30 || prazo == 31 ? dataVencimento.plusMonths(1) : dataVencimento.plusDays(prazo);
  }

  private static ContaPadrao getContaPadrao(int codigo_finalizador) throws SyncException {
    return
        switch (codigo_finalizador) {
          case DINHEIRO -> domDAO.getContaPadrao(CONTA_DINHEIRO);
          case CREDITO -> domDAO.getContaPadrao(CONTA_CREDITO);
          case DEBITO -> domDAO.getContaPadrao(CONTA_DEBITO);
          // Every code other than 1, 3 and 4 posts to the CONTA_PIX account.
          default -> domDAO.getContaPadrao(CONTA_PIX);
        };
  }

  private static boolean alterarFinalizadorOperacao(final DominiosSync sync) throws SyncException {
    FinalizadorOperacaoPDV registro = finalizadorOperacaoPDVDAO.get(String.valueOf(sync.getRegistro()));
    // The record is marked before the estornos run, so estorno failures do not cause a retry. Each
    // failure is only logged, and the loop goes on to the next title.
    if (domDAO.alterar(registro)) {
      caixaDAO.attRegistro(sync.getCodigo());
      LOGGER.warn("Sincronizado FinalizadorOperacaoPDV alterado...");
      if (domDAO.alterarStatusFinalizadorTituloFinanceiro(registro)) {
        List<FinalizadorTituloFinanceiro> listarFinalizadorTituloFinanceiro =
            domDAO.listarFinalizadorTituloFinanceiro(registro.getCodigo_finalizador_operacao_pdv());
        if (!listarFinalizadorTituloFinanceiro.isEmpty()) {
          listarFinalizadorTituloFinanceiro.forEach(finalizador -> {
            try {
              processarEstornoTituloFinanceiro(finalizador);
            } catch (SyncException ex) {
              LOGGER.error("processarEstornoTituloFinanceiro => " + finalizador.toString() + "\n" + ex);
            }
          });
        }
      }
      return true;
    }
    return false;
  }

  private static void processarEstornoTituloFinanceiro(FinalizadorTituloFinanceiro finalizador) throws SyncException {
    final boolean isDinheiro = DINHEIRO == finalizador.getCodigo_finalizador();
    final TituloFinanceiro valoresTituloOriginal = domDAO.getValoresTitulo(finalizador.getCodigo_titulo_financeiro().getCodigo());
    if (Biblioteca.verifica(valoresTituloOriginal).isPresent()) {
      // SUBTRAINDO OS VALORES ESTORNADOS.
      valoresTituloOriginal.setValor_total_bruto(valoresTituloOriginal.getValor_total_bruto().subtract(finalizador.getValor_total_bruto()));

      // signum is used so that 0.00 and 0 both count as zero; equals would treat them as different
      // because it compares scale.
      if (valoresTituloOriginal.getValor_total_bruto().signum() == 0) {
        processarTituloZerado(valoresTituloOriginal, finalizador);
        return;
      }

      valoresTituloOriginal.setValor_total_liquido(valoresTituloOriginal.getValor_total_liquido().subtract(finalizador.getValor_total_liquido()));
      valoresTituloOriginal.setAcrescimo(valoresTituloOriginal.getAcrescimo().subtract(finalizador.getAcrescimo()));
      valoresTituloOriginal.setDesconto(valoresTituloOriginal.getDesconto().subtract(finalizador.getDesconto()));
      valoresTituloOriginal.setJuros(valoresTituloOriginal.getJuros().subtract(finalizador.getJuros()));
      valoresTituloOriginal.setMulta(valoresTituloOriginal.getMulta().subtract(finalizador.getMulta()));
      valoresTituloOriginal.setImposto(valoresTituloOriginal.getImposto().subtract(finalizador.getImposto()));
      valoresTituloOriginal.setTaxa(valoresTituloOriginal.getTaxa().subtract(finalizador.getTaxa()));

      // CASO O TITULO REFERENTE SEJA DE DINHEIRO,
      // É NECESSARIO ALTERAR O VALOR_QUITACAO.
      if (isDinheiro) {
        // For cash, the settled value follows the reduced net value, and the lançamento is kept in
        // step.
        valoresTituloOriginal.setValor_quitacao(valoresTituloOriginal.getValor_total_liquido());
        domDAO.alterarLancamento(valoresTituloOriginal);
        LOGGER.warn("Sincronizado Lançamento financeiro alterado...");
      }

      if (domDAO.alterar(valoresTituloOriginal)) {
        LOGGER.warn("Sincronizado Titulo financeiro estornado valores... (Código: " + valoresTituloOriginal.getCodigo() + ")");
      }

    }
  }

  private static boolean processarTituloZerado(TituloFinanceiro valoresTituloOriginal,
                                               FinalizadorTituloFinanceiro finalizador) throws SyncException {
    if (domDAO.alterarFinanceiroZerado(valoresTituloOriginal)) {
      LOGGER.warn("Sincronizado Titulo financeiro chegou ao valor 0..." +
          "\n(Código: " + valoresTituloOriginal.getCodigo() + ")");

      // When a cash title reaches zero, its lançamento is deleted.
      if (DINHEIRO == finalizador.getCodigo_finalizador()) {
        domDAO.excluirLancamentoPorFinanceiro(valoresTituloOriginal.getCodigo());
        LOGGER.warn("Sincronizado Lançamento financeiro excluído...");
      }
      return true;
    }
    LOGGER.warn("NÃO Sincronizado Titulo financeiro chegou ao valor 0..." +
        "\n(Verifique o títuto de código: " + valoresTituloOriginal.getCodigo() + ")");
    return false;
  }

  private static boolean excluirFinalizadorOperacao(final DominiosSync sync) throws SyncException {
    FinalizadorOperacaoPDV registro = finalizadorOperacaoPDVDAO.get(String.valueOf(sync.getRegistro()));
    if (domDAO.excluirFinalizadorOperacao(registro.getCodigo_finalizador_operacao_pdv())) {
      caixaDAO.attRegistro(sync.getCodigo());
      LOGGER.warn("Sincronizado FinalizadorOperacaoPDV excluido...");
      return true;
    }
    return false;
  }

  /**
   * valor_total_taxa is the fee amount of one installment and valor_percentual_taxa is the rate.
   * valor_parcela is the gross value of one installment.
   */
  private static class ParamFinanceiroParcelamento {
    private int codigo_finalizador;
    private int numero_parcelas;
    private BigDecimal valor_total_taxa;
    private BigDecimal valor_percentual_taxa;
    private BigDecimal valor_parcela;
    private int prazo_entre_parcelas;
    private FinalizadorOperacaoPDV finalizadorOperacaoPDV;
    private boolean dinheiro;

    public ParamFinanceiroParcelamento(int codigo_finalizador, int numero_parcelas,
                                       BigDecimal valor_total_taxa,
                                       BigDecimal valor_percentual_taxa,
                                       BigDecimal valor_parcela,
                                       int prazo_entre_parcelas, FinalizadorOperacaoPDV finalizadorOperacaoPDV,
                                       boolean dinheiro) {
      this.codigo_finalizador = codigo_finalizador;
      this.numero_parcelas = numero_parcelas;
      this.valor_total_taxa = valor_total_taxa;
      this.valor_percentual_taxa = valor_percentual_taxa;
      this.valor_parcela = valor_parcela;
      this.prazo_entre_parcelas = prazo_entre_parcelas;
      this.finalizadorOperacaoPDV = finalizadorOperacaoPDV;
      this.dinheiro = dinheiro;
    }

    public int getCodigo_finalizador() {
      return codigo_finalizador;
    }

    public int getNumero_parcelas() {
      return numero_parcelas;
    }

    public BigDecimal getValor_total_taxa() {
      return valor_total_taxa;
    }

    public BigDecimal getValor_parcela() {
      return valor_parcela;
    }

    public int getPrazo_entre_parcelas() {
      return prazo_entre_parcelas;
    }

    public FinalizadorOperacaoPDV getFinalizadorOperacaoPDV() {
      return finalizadorOperacaoPDV;
    }

    public boolean isDinheiro() {
      return dinheiro;
    }

    public BigDecimal getValor_percentual_taxa() {
      return valor_percentual_taxa;
    }
  }

}
